/*
 * Holds a user name and password, set once by the constructor, with no getters.
 */
package com.solvonix.ftqc.entity;

public class Login {
    private String userName;
    private String password;

    public Login(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
