/*
 * Holds the list of in-class tests under data, one Data entry per test with its id, name, time and
 * finished flag, all kept as strings and returned unchanged by the getters.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * 随堂测试: the user's in-class tests.
 */
public class SuiTangCeShiBean extends BaseBean {

    /**
     * Null until setData runs, so a reader must check it before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * isFinished is "1" when every course of the test is done.
     */
    public class Data {
        /**
         * Data is an inner, non-static class, so an instance needs an enclosing bean, as in
         * bean.new Data().
         */
        private String id;
        private String testName;
        private String testTime;
        private String isFinished;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public String getTestTime() {
            return testTime;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(String isFinished) {
            this.isFinished = isFinished;
        }
    }
}
