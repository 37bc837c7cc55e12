/*
 * PhoneAlbumAdapter picks this class for groups whose children are all type 19. It uses the same
 * layout and PhotoChildAdapter.bind, so its cells look like PhotoChildAdapter's and only the class
 * differs.
 */
package com.huawei.hms.videoeditor.ui.p;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fgjijian.xce.R;

import flc.ast.bean.PhoneAlbumBean;

/** The children of a day group of videos only. */
public class VideoChildAdapter extends BaseQuickAdapter<PhoneAlbumBean.ClassBean, BaseViewHolder> {

    public final PhoneAlbumBean parentItem;
    private final int mode;

    public VideoChildAdapter(PhoneAlbumBean parentItem, int mode) {
        super(R.layout.item_photo_child, parentItem.getClassBeanList());
        this.parentItem = parentItem;
        this.mode = mode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhoneAlbumBean.ClassBean item) {
        PhotoChildAdapter.bind(holder, item, mode);
    }
}
