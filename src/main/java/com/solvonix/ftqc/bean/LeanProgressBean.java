/*
 * Wraps one Data object holding a success flag and a message string.
 */
package com.solvonix.ftqc.bean;

/**
 * Answer to a progress upload; message tells why it was refused.
 */
public class LeanProgressBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Read through isIsSuccess and set through setIsSuccess. The flag defaults to false, so an
         * unset result reads as a refusal.
         */
        private boolean isSuccess;
        private String message;

        public boolean isIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
