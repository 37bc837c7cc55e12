package com.huawei.hms.videoeditor.ui.p;

import com.blankj.utilcode.util.TimeUtils;

public class TimeUtil {

    /** The epoch millis as local time in the SimpleDateFormat pattern. */
    public static String formatTime(long time, String pattern) {
        return TimeUtils.millis2String(time, pattern);
    }
}
