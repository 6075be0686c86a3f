/*
 * Groups an id with a person, phone and address string, all four set once by the constructor.
 */
package com.solvonix.ftqc.entity;

public class Integral {
    private String id;
    private String person;
    private String phone;
    private String address;

    public Integral(String id, String person, String phone, String address) {
        this.id = id;
        this.person = person;
        this.phone = phone;
        this.address = address;
    }
}
