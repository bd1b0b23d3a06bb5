/*
 * Exposes a login flag and a token read-only. With no setters or constructor here, they read false
 * and null.
 */
package com.symerio.app.session;

//登录信息类
public class SessionInfo {
    private boolean loggedIn;
    private String token;
    public String getToken() {
        return token;
    }
    public boolean isLoggedIn() {
        return loggedIn;
    }


}
