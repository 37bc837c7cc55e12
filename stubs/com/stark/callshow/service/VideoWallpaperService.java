package com.stark.callshow.service;

import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.SPUtils;

/**
 * Stand-in for the maker's live wallpaper (not served): plays the "wallpaper_video" Uri of the
 * "callShow" preferences in a loop, muted when "is_mute".
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {

        private MediaPlayer mPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            SPUtils callShow = SPUtils.getInstance("callShow");
            mPlayer = MediaPlayer.create(VideoWallpaperService.this, Uri.parse(callShow.getString("wallpaper_video")), holder);
            if (mPlayer == null) {
                return;
            }
            float volume = callShow.getBoolean("is_mute") ? 0 : 1;
            mPlayer.setVolume(volume, volume);
            mPlayer.setLooping(true);
            mPlayer.start();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mPlayer != null && visible) {
                mPlayer.start();
            } else if (mPlayer != null) {
                mPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }
}
