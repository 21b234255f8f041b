package com.facebook.login;

/** Stand-in for the Facebook SDK's login manager: there is no Facebook session to end. */
public class LoginManager {

    public static LoginManager getInstance() {
        return new LoginManager();
    }

    public void logOut() {
    }
}
