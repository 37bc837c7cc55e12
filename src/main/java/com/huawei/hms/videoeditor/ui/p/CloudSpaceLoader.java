/*
 * Asks CloudApiManager for the space figures and, when code is 0, stores one element of the
 * returned long array under an AppPrefs key: index 0 for the total, 1 for the used space; on
 * failure the stored figure stays as it was.
 */
package com.huawei.hms.videoeditor.ui.p;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;

/** Reads the cloud space into AppPrefs: the total or the used space. */
public class CloudSpaceLoader {

    public static void loadAllSpace(LifecycleOwner owner) {
        read(owner, AppPrefs.ALL_SPACE, 0);
    }

    public static void loadUsedSpace(LifecycleOwner owner) {
        read(owner, AppPrefs.USED_SPACE, 1);
    }

    private static void read(LifecycleOwner owner, String key, int index) {
        CloudApiManager.getInstance().getSpace(owner, (code, msg, data) -> {
            if (code == 0) {
                SPUtils.getInstance().put(key, ((long[]) data)[index]);
            }
        });
    }
}
