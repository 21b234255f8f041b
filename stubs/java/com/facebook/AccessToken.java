package com.facebook;

/** Stand-in for the Facebook SDK's access token: nobody is signed in with Facebook here. */
public class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
