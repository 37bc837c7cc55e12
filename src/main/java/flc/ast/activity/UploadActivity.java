/*
 * Uses UploadManager's uploadList as the adapter data, so a redraw picks up every queued item and
 * its current status. A listener registered with BackupNotifier in initView redraws the list when
 * an upload ends, and it is removed in onDestroy.
 */
package flc.ast.activity;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fgjijian.xce.R;
import com.fgjijian.xce.databinding.ActivityListBinding;
import com.huawei.hms.videoeditor.ui.p.UploadManager;
import com.huawei.hms.videoeditor.ui.p.BackupNotifier;

import flc.ast.BaseAc;
import flc.ast.bean.PhoneAlbumBean;

/** The upload queue, each item uploading or backed up; it follows uploads as they end. */
public class UploadActivity extends BaseAc<ActivityListBinding> {

    /** Set by the caller to 24, the uploads: the one list this screen has. */
    public static int uploadStatus;

    private final BaseQuickAdapter<PhoneAlbumBean.ClassBean, BaseViewHolder> mUploadAdapter = new BaseQuickAdapter<PhoneAlbumBean.ClassBean, BaseViewHolder>(R.layout.item_album, UploadManager.getInstance().uploadList) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, PhoneAlbumBean.ClassBean item) {
            // Status 1 picks the done text and any other status the uploading one; both get the
            // file name from the path, e.g. /x/a.jpg gives a.jpg.
            holder.setText(R.id.tvAlbumName, getString(item.getStatus() == 1 ? R.string.upload_done : R.string.uploading, FileUtils.getFileName(item.getPath())));
            Glide.with(getContext()).load(item.getPath()).error(R.drawable.aamoren).into((ImageView) holder.getView(R.id.ivAlbumCover));
        }
    };
    /**
     * Redraws every row, since onBackupEnd takes no arguments and does not say which item ended.
     */
    private final BackupNotifier.OnBackupEndListener mListener = () -> mUploadAdapter.notifyDataSetChanged();

    @Override
    public int onCreate() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        mDataBinding.tvTitle.setText(R.string.upload_title);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.recyclerView.setAdapter(mUploadAdapter);
        BackupNotifier.getInstance().addListener(mListener);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the add in initView; without it the singleton notifier would keep this screen
        // and its adapter reachable after the screen is gone.
        BackupNotifier.getInstance().removeListener(mListener);
    }
}
