package stark.common.basic.event.usersys;

/** Stand-in for the maker's sign-in and billing callbacks (not served). */
public interface IUserSysEvent {

    interface ILoginEventCallback {
        void onLogin();
    }

    interface IPayEventCallback {
        void onPayOk(boolean isOk);
    }
}
