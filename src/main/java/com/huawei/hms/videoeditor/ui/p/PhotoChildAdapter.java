/*
 * Shows the children of the given day group, using its list as the data. bind is static and
 * package-visible so that VideoChildAdapter draws its cells with the same code.
 */
package com.huawei.hms.videoeditor.ui.p;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fgjijian.xce.R;

import flc.ast.bean.PhoneAlbumBean;

/** The children of a day group: thumbs, a video's duration, and the selector in edit mode. */
public class PhotoChildAdapter extends BaseQuickAdapter<PhoneAlbumBean.ClassBean, BaseViewHolder> {

    public final PhoneAlbumBean parentItem;
    private final int mode;

    public PhotoChildAdapter(PhoneAlbumBean parentItem, int mode) {
        super(R.layout.item_photo_child, parentItem.getClassBeanList());
        this.parentItem = parentItem;
        this.mode = mode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhoneAlbumBean.ClassBean item) {
        bind(holder, item, mode);
    }

    static void bind(BaseViewHolder holder, PhoneAlbumBean.ClassBean item, int mode) {
        Glide.with(holder.itemView).load(item.getThumbPath()).error(R.drawable.aamoren)
                .into((ImageView) holder.getView(R.id.ivPhotoChildImage));
        // Duration is in milliseconds: 125000 ms gives 125 s, shown as 02:05. Minutes are not
        // wrapped into hours, so 3725 s shows 62:05.
        long seconds = item.getDuration() / 1000;
        holder.setText(R.id.tvPhotoChildDuration, String.format("%02d:%02d", seconds / 60, seconds % 60));
        // The text is set for every item but hidden for anything other than type 19, so pictures
        // show no duration.
        holder.setGone(R.id.tvPhotoChildDuration, item.getType() != 19);
        holder.setGone(R.id.ivPhotoChildSelector, mode != 2);
        holder.getView(R.id.ivPhotoChildSelector).setSelected(item.isSelected());
    }
}
