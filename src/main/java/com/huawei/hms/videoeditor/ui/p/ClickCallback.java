/*
 * Lets one implementation serve as an adapter's item, child and long click listener: item and
 * child clicks both land in onItemClickCallback, so the callee tells them apart by the view, while
 * onItemLongClick still has to be written by the implementer.
 */
package com.huawei.hms.videoeditor.ui.p;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

/** Joins an adapter's item and child clicks into onItemClickCallback; long clicks stay onItemLongClick. */
public interface ClickCallback extends OnItemClickListener, OnItemChildClickListener, OnItemLongClickListener {

    /**
     * Receives both kinds of click with the adapter position.
     */
    void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);

    @Override
    default void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    @Override
    default void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }
}
