/*
 * Lists the cloud albums with AlbumAdapter; a tap hands the album and its password to
 * AlbumDetailsActivity through static fields and then opens it. The list is filled in onResume
 * rather than in initData.
 */
package flc.ast;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fgjijian.xce.R;
import com.fgjijian.xce.databinding.ActivityListBinding;
import com.huawei.hms.videoeditor.ui.p.CloudApiManager;
import com.stark.cloud.album.lib.bean.Album;

import java.util.List;

import flc.ast.activity.AlbumDetailsActivity;
import flc.ast.adapter.AlbumAdapter;

/** The launcher: the cloud albums; a tap opens one. */
public class HomeActivity extends BaseAc<ActivityListBinding> {

    private final AlbumAdapter mAlbumAdapter = new AlbumAdapter();

    @Override
    public int onCreate() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        mDataBinding.tvTitle.setText(R.string.app_name);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.recyclerView.setAdapter(mAlbumAdapter);
        mAlbumAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Set before startActivity so the values are in place when the next screen starts; a
            // later tap overwrites them.
            AlbumDetailsActivity.albumBean = mAlbumAdapter.getItem(position);
            AlbumDetailsActivity.albumPassword = mAlbumAdapter.getItem(position).password;
            startActivity(new Intent(mContext, AlbumDetailsActivity.class));
        });
    }

    @Override
    public void initData() {
    }

    /** Albums change on the screens it opens, so the list is read again each time it shows. */
    @Override
    protected void onResume() {
        super.onResume();
        // setList replaces the whole list with each reply.
        CloudApiManager.getInstance().getAlbumList(this, (code, msg, data) -> mAlbumAdapter.setList((List<Album>) data));
    }
}
