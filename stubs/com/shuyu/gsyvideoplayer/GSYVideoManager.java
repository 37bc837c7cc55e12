package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GSYVideoPlayer's manager (not served): keeps the playing players. */
public class GSYVideoManager {

    public static final List<StandardGSYVideoPlayer> sPlaying = new ArrayList<>();

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(sPlaying)) {
            player.release();
        }
    }
}
