package com.stark.usersys.lib;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.stark.usersys.lib.user.bean.User;

/** Stand-in for the maker's sign-in module (not served): one user, always signed in. */
public class UserModule {

    private static final UserModule sInstance = new UserModule();

    private final MutableLiveData<User> mUserLiveData = new MutableLiveData<>(new User());

    public static UserModule userManager() {
        return sInstance;
    }

    public LiveData<User> getUserLiveData() {
        return mUserLiveData;
    }
}
