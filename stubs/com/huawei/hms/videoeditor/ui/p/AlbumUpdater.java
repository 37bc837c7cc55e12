package com.huawei.hms.videoeditor.ui.p;

import android.content.Context;

/**
 * Stand-in for the cloud album library's album-change notice (not served). Here the album list
 * reloads each time it shows again, so no one needs telling.
 */
public class AlbumUpdater {

    public static void notifyUpdate(Context context) {
    }
}
