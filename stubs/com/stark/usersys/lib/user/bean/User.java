package com.stark.usersys.lib.user.bean;

/** Stand-in for the maker's signed-in user (not served). */
public class User {
}
