/*
 * Wraps a list of Item entries, each the name, position and mobile phone of one staff member. All
 * three are plain strings with no format check, and each stays null until set.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Staff of one organisation unit.
 */
public class EmployeeBean extends BaseBean {

    /**
     * Stored by reference in setData and null until then, so iterating getData() before it is set
     * throws a NullPointerException.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public class Item {
        private String name;
        private String position;
        private String mobilePhone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }
    }
}
