/*
 * Response model for the winnings screen. data pairs a cash total string with a list of items.
 * Each item has an int type, an amount string, a course name and a time.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * The user's red-packet winnings and cash total.
 */
public class BonusesBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * cash is formatted "0.00".
     */
    public class Data {
        /**
         * Kept as a String, so the model does no numeric parsing.
         */
        private String cash;
        private List<Item> items;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }
    }

    /**
     * redBagType: 0 points, 1 cash, 2 nothing.
     */
    public class Item {
        /**
         * An int, unlike the String code in BaseBean. Values other than the three listed have no
         * meaning given here.
         */
        private int redBagType;
        /**
         * A String for both points and cash, so what it counts depends on redBagType.
         */
        private String amount;
        private String courseName;
        private String createTime;

        public int getRedBagType() {
            return redBagType;
        }

        public void setRedBagType(int redBagType) {
            this.redBagType = redBagType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
