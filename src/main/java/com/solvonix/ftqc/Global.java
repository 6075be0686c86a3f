/*
 * Static holder for the login session: the token that requests send and the user data, shared by
 * every screen; both stay null until their setters run.
 */
package com.solvonix.ftqc;

import com.solvonix.ftqc.bean.LoginBean;

/**
 * 登录后的会话信息
 */
public class Global {

    private static String token;
    private static LoginBean.Data data;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        Global.token = token;
    }

    public static LoginBean.Data getData() {
        return data;
    }

    public static void setData(LoginBean.Data data) {
        Global.data = data;
    }
}
