/*
 * Wraps the points history as a list of Data rows, each an amount, a source code and a creation
 * time kept as a string.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Points history, newest first.
 */
public class JiFenDetailsBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * exchangeTypeID 0..4 is the source, see JiFenDetailsHolder.
     */
    public class Data {
        /**
         * exchangeAmount is a plain int; nothing here fixes its sign or range.
         */
        private int exchangeAmount;
        /**
         * An unset value reads 0, the first of the source codes, so a missing field and source 0
         * look the same.
         */
        private int exchangeTypeID;
        /**
         * Kept as text with no format enforced, so comparing two times needs parsing first.
         */
        private String createTime;

        public int getExchangeAmount() {
            return exchangeAmount;
        }

        public void setExchangeAmount(int exchangeAmount) {
            this.exchangeAmount = exchangeAmount;
        }

        public int getExchangeTypeID() {
            return exchangeTypeID;
        }

        public void setExchangeTypeID(int exchangeTypeID) {
            this.exchangeTypeID = exchangeTypeID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
