package com.huawei.hms.videoeditor.ui.p;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;

/** Reads the cloud space into i7: a the total, b the used space. */
public class p41 {

    public static void a(LifecycleOwner owner) {
        read(owner, i7.ALL_SPACE, 0);
    }

    public static void b(LifecycleOwner owner) {
        read(owner, i7.USED_SPACE, 1);
    }

    private static void read(LifecycleOwner owner, String key, int index) {
        CloudApiManager.getInstance().getSpace(owner, (code, msg, data) -> {
            if (code == 0) {
                SPUtils.getInstance().put(key, ((long[]) data)[index]);
            }
        });
    }
}
