/*
 * Binds each cloud Album to item_album, its name as text and its coverUrl loaded by Glide, with
 * the default drawable when the load fails. HomeActivity and AddActivity each own one and fill it
 * with setList.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fgjijian.xce.R;
import com.stark.cloud.album.lib.bean.Album;

/** The cloud albums: cover and name. */
public class AlbumAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    public AlbumAdapter() {
        super(R.layout.item_album);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Album item) {
        holder.setText(R.id.tvAlbumName, item.name);
        Glide.with(getContext()).load(item.coverUrl).error(R.drawable.aamoren).into((ImageView) holder.getView(R.id.ivAlbumCover));
    }
}
