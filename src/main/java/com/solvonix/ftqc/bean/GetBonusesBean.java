/*
 * Carries the outcome of one draw in a single DataBean: an int type code, an amount kept as a
 * string, and a message.
 */
package com.solvonix.ftqc.bean;

/**
 * A red packet drawn: redBagType 0 points, 1 cash, 2 nothing (message says why).
 */
public class GetBonusesBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Codes outside 0, 1 and 2 are not rejected here, and an unset value reads 0, the points
         * case.
         */
        private int redBagType;
        /**
         * A String rather than a number, so a caller doing arithmetic must parse it first, and a
         * null or non-numeric value fails that parse.
         */
        private String amount;
        private String message;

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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
