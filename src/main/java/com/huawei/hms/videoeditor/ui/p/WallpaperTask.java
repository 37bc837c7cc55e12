/*
 * Runs through RxUtil: doBackground opens the Uri with the app's ContentResolver and hands the
 * stream to WallpaperManager, emitting true on success and false on any exception; accept then
 * passes that flag to the callback.
 */
package com.huawei.hms.videoeditor.ui.p;

import android.app.WallpaperManager;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import java.io.InputStream;

import io.reactivex.rxjava3.core.ObservableEmitter;
import stark.common.basic.utils.RxUtil;

/** Sets the still wallpaper from a Uri in the background, then tells the callback whether it did. */
public class WallpaperTask implements RxUtil.Callback<Boolean> {

    private final Uri mUri;
    private final WallpaperCallback mCallback;

    public WallpaperTask(Uri uri, WallpaperCallback callback) {
        mUri = uri;
        mCallback = callback;
    }

    @Override
    public void doBackground(ObservableEmitter<Boolean> emitter) {
        // try-with-resources closes the stream once setStream returns or throws.
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(mUri)) {
            WallpaperManager.getInstance(Utils.getApp()).setStream(in);
            emitter.onNext(true);
        } catch (Exception e) {
            emitter.onNext(false);
        }
    }

    @Override
    public void accept(Boolean done) {
        mCallback.onWallpaperSet(done);
    }
}
