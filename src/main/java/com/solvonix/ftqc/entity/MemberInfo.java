/*
 * Pairs a mobile phone number with an address, both set by the constructor.
 */
package com.solvonix.ftqc.entity;

public class MemberInfo {
    private String mobilePhone;
    private String address;

    public MemberInfo(String mobilePhone, String address) {
        this.mobilePhone = mobilePhone;
        this.address = address;
    }
}
