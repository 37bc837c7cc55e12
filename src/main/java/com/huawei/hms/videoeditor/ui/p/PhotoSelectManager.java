/*
 * Holds a list of selected beans without duplicates, kept that way by a contains check on add.
 * Every public change notifies the listener, except addItem with notify false, which addItems uses
 * so that a batch is reported once.
 */
package com.huawei.hms.videoeditor.ui.p;

import java.util.ArrayList;
import java.util.List;

import flc.ast.bean.PhoneAlbumBean;

/** The items selected on a screen, each once; the listener hears of every change. */
public class PhotoSelectManager {

    public static PhotoSelectManager sInstance;

    public final List<PhoneAlbumBean.ClassBean> selectedList = new ArrayList<>();
    public OnSelectChangeListener listener;

    public void addItem(PhoneAlbumBean.ClassBean bean, boolean notify) {
        if (!selectedList.contains(bean)) {
            selectedList.add(bean);
        }
        if (notify) {
            changed();
        }
    }

    public void addItems(List<PhoneAlbumBean.ClassBean> beans) {
        for (PhoneAlbumBean.ClassBean bean : beans) {
            addItem(bean, false);
        }
        changed();
    }

    public void removeItem(PhoneAlbumBean.ClassBean bean) {
        selectedList.remove(bean);
        changed();
    }

    public void removeItems(List<PhoneAlbumBean.ClassBean> beans) {
        // removeAll drops every equal entry and notifies even when nothing was in the list.
        selectedList.removeAll(beans);
        changed();
    }

    private void changed() {
        if (listener != null) {
            // Passes true whether or not the list actually changed.
            listener.onSelectChanged(true);
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(boolean changed);
    }
}
