/*
 * Wraps a single password string, assigned once in the constructor.
 */
package com.solvonix.ftqc.entity;

public class ChangePassword {
    private String password;

    public ChangePassword(String password) {
        this.password = password;
    }
}
