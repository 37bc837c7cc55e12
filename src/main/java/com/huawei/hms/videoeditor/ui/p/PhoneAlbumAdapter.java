/*
 * Renders each day group as a row whose inner four-column grid gets a fresh child adapter on every
 * bind, chosen by content: VideoChildAdapter when every child is a video, otherwise
 * PhotoChildAdapter. The mode and listeners in place at bind time are copied into that child
 * adapter, so a change to mode or clickListener shows only after the rows are bound again.
 */
package com.huawei.hms.videoeditor.ui.p;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fgjijian.xce.R;

import flc.ast.bean.PhoneAlbumBean;

/** One day group a row: its date, its selector in edit mode, and a grid of its children. */
public class PhoneAlbumAdapter extends BaseQuickAdapter<PhoneAlbumBean, BaseViewHolder> {

    /** 1 browse, 2 edit. */
    public int mode = 1;
    /** Takes the children's clicks; when null they go to this adapter's own listeners. */
    public ClickCallback clickListener;

    public PhoneAlbumAdapter() {
        super(R.layout.item_phone_album);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhoneAlbumBean item) {
        holder.setText(R.id.tvPhoneAlbumDate, item.getDate());
        holder.setGone(R.id.ivPhoneAlbumSelector, mode != 2);
        holder.getView(R.id.ivPhoneAlbumSelector).setSelected(item.isSelected());
        // Starts true, so a group with no children also counts as videos only; one child of
        // another type makes it false, e.g. types 19 and 18 give false.
        boolean videosOnly = true;
        for (PhoneAlbumBean.ClassBean bean : item.getClassBeanList()) {
            videosOnly &= bean.getType() == 19;
        }
        BaseQuickAdapter<PhoneAlbumBean.ClassBean, BaseViewHolder> childAdapter = videosOnly
                ? new VideoChildAdapter(item, mode) : new PhotoChildAdapter(item, mode);
        // Child clicks reach clickListener when it is set, else whatever listener this adapter
        // holds, so a tap inside the grid reports the child's position, not the row's.
        childAdapter.setOnItemClickListener(clickListener != null ? clickListener : getOnItemClickListener());
        childAdapter.setOnItemLongClickListener(clickListener != null ? clickListener : getOnItemLongClickListener());
        RecyclerView recyclerView = holder.getView(R.id.rvPhoneAlbumChild);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(childAdapter);
    }
}
