package com.huawei.hms.videoeditor.ui.p;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class m50 {

    /** Releases every player. */
    public static void d() {
        GSYVideoManager.releaseAllVideos();
    }
}
