package com.huawei.hms.videoeditor.ui.p;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;

import flc.ast.bean.PhoneAlbumBean;

/** What is kept in preferences: the collection list, and the cloud's total and used space. */
public class AppPrefs {

    static final String ALL_SPACE = "allSpace";
    static final String USED_SPACE = "usedSpace";

    /** The collection list, or null when none was kept. */
    public static List<PhoneAlbumBean.ClassBean> getCollectionList() {
        return GsonUtils.fromJson(SPUtils.getInstance().getString("collection"), GsonUtils.getListType(PhoneAlbumBean.ClassBean.class));
    }

    public static void saveCollectionList(List<PhoneAlbumBean.ClassBean> list) {
        SPUtils.getInstance().put("collection", GsonUtils.toJson(list));
    }

    /** Total cloud space in bytes, 0 until read from the cloud. */
    public static long getAllSpace() {
        return SPUtils.getInstance().getLong(ALL_SPACE, 0);
    }

    /** Used cloud space in bytes. */
    public static long getUsedSpace() {
        return SPUtils.getInstance().getLong(USED_SPACE, 0);
    }
}
