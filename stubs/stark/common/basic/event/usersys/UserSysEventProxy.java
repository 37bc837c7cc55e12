package stark.common.basic.event.usersys;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Stand-in for the maker's sign-in and billing services (not served): the user is always signed
 * in, and nothing is ever paid. A pay event answers unpaid; one with free uses lets those through,
 * counted per key, then shows the unpaid tip and goes no further.
 */
public class UserSysEventProxy {

    private static UserSysEventProxy sInstance = new UserSysEventProxy();

    public static UserSysEventProxy getInstance() {
        return sInstance;
    }

    public void loginEvent(Activity activity, IUserSysEvent.ILoginEventCallback callback) {
        callback.onLogin();
    }

    public void payEvent(Activity activity, IUserSysEvent.IPayEventCallback callback) {
        callback.onPayOk(false);
    }

    public void payEventWithFreeNumOfTimes(Activity activity, String key, int freeNum, IUserSysEvent.IPayEventCallback callback) {
        SPUtils freeUses = SPUtils.getInstance("freeNumOfTimes");
        int used = freeUses.getInt(key, 0);
        if (used < freeNum) {
            freeUses.put(key, used + 1);
            callback.onPayOk(true);
            return;
        }
        payEvent(activity, isVip -> {
            if (isVip) {
                callback.onPayOk(true);
            } else {
                ToastUtils.showShort("免费次数已用完，开通会员后可继续使用");
            }
        });
    }
}
