/*
 * Callers fill the three static fields before starting it. initData shows every cloud album except
 * the source one; addTo then sends one upload per bean for local items, or a single move for cloud
 * items, and counts successful replies in mDone until the expected number is reached.
 */
package flc.ast.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.fgjijian.xce.R;
import com.fgjijian.xce.databinding.ActivityListBinding;
import com.huawei.hms.videoeditor.ui.p.CloudApiManager;
import com.stark.cloud.album.lib.bean.Album;

import java.util.ArrayList;
import java.util.List;

import flc.ast.BaseAc;
import flc.ast.adapter.AlbumAdapter;
import flc.ast.bean.PhoneAlbumBean;
import stark.common.basic.retrofit.INewReqRetCallback;

/**
 * Lists the cloud albums other than addAlbumId; the tapped one receives addBeanList: local items
 * (addType 21) are uploaded into it, cloud items are moved into it (out of addAlbumId for 28).
 * Then RESULT_OK.
 */
public class AddActivity extends BaseAc<ActivityListBinding> {

    public static List<PhoneAlbumBean.ClassBean> addBeanList;
    public static int addType;
    public static int addAlbumId;

    private final AlbumAdapter mAlbumAdapter = new AlbumAdapter();
    /**
     * Counts successful replies; a failed one only shows a toast, so one failed upload keeps the
     * screen open.
     */
    private int mDone;

    @Override
    public int onCreate() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        mDataBinding.tvTitle.setText(R.string.add_album_title);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.recyclerView.setAdapter(mAlbumAdapter);
        mAlbumAdapter.setOnItemClickListener((adapter, view, position) -> addTo(mAlbumAdapter.getItem(position).getId()));
    }

    @Override
    public void initData() {
        CloudApiManager.getInstance().getAlbumList(this, (code, msg, data) -> {
            List<Album> albums = (List<Album>) data;
            // Drops the source album, so items cannot be sent into the album they are already in.
            albums.removeIf(album -> album.getId() == addAlbumId);
            mAlbumAdapter.setList(albums);
        });
    }

    private void addTo(int albumId) {
        INewReqRetCallback callback = (code, msg, data) -> {
            if (code != 0) {
                ToastUtils.showShort(msg);
            } else if (++mDone == (addType == 21 ? addBeanList.size() : 1)) {
                setResult(RESULT_OK);
                finish();
            }
        };
        List<Integer> photoIds = new ArrayList<>();
        for (PhoneAlbumBean.ClassBean bean : addBeanList) {
            if (addType == 21) {
                CloudApiManager.getInstance().uploadPhoto(this, albumId, bean.getPath(), bean.getDuration(), callback);
            }
            // Ids are collected for every type but used only by the move; uploads send the path
            // and duration instead.
            photoIds.add(bean.getImageId());
        }
        if (addType != 21) {
            CloudApiManager.getInstance().movePhoto(this, photoIds, albumId, callback);
        }
    }
}
