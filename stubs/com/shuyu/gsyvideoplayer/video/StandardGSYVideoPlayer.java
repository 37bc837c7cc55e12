package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Stand-in for GSYVideoPlayer's standard player (not served), on Android's own VideoView: its
 * children show until it plays, and the video is laid over them while it plays.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private String mUrl;
    private VideoView mVideoView;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        return true;
    }

    /** Plays the url given to setUp; without one there is nothing to play. */
    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        release();
        mVideoView = new VideoView(getContext());
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
        GSYVideoManager.sPlaying.add(this);
    }

    public void release() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            removeView(mVideoView);
            mVideoView = null;
        }
        GSYVideoManager.sPlaying.remove(this);
    }
}
