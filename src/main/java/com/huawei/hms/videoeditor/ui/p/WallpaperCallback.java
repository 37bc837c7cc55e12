package com.huawei.hms.videoeditor.ui.p;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fgjijian.xce.R;

import flc.ast.BaseAc;

/** Told on the main thread when WallpaperTask has set the wallpaper, or failed to. */
public interface WallpaperCallback {

    /** By default closes the loading dialog of the screen on top and says how it went. */
    default void onWallpaperSet(boolean done) {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof BaseAc) {
            ((BaseAc<?>) top).dismissDialog();
        }
        ToastUtils.showShort(done ? R.string.wallpaper_success : R.string.wallpaper_fail);
    }
}
