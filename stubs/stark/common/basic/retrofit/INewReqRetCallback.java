package stark.common.basic.retrofit;

import androidx.annotation.Nullable;

/**
 * Stand-in for the maker's request callback (not served): code 0 with the data on success, a
 * message otherwise.
 */
public interface INewReqRetCallback {
    void onResult(int code, String msg, @Nullable Object data);
}
