package stark.common.basic.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

/** Stand-in for the maker's status bar helper (not served): the bar's colour, and its text's through utilcodex. */
public class StatusBarUtils {

    private final Activity activity;
    private int color;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    public void init() {
        activity.getWindow().setStatusBarColor(color);
    }

    /** dark: dark status bar text, for a light bar. */
    public static void setSystemStatusTextColor(boolean dark, Activity activity) {
        BarUtils.setStatusBarLightMode(activity, dark);
    }
}
