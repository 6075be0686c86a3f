/*
 * Holds a response whose data is a list of result records, each with a name, pass and completion
 * flags kept as strings, an integer total score, an end time string and a showTime flag.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

public class ResultQueryBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each Data instance belongs to an enclosing
     * ResultQueryBean instance.
     */
    public class Data {
        private String examName;
        private String isPass;
        private String isComplete;
        /**
         * An int, so it reads 0 when never set.
         */
        private int totalScore;
        private String endTime;
        /**
         * Unlike the other fields it is a boolean and defaults to false.
         */
        private boolean showTime;

        public boolean isShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public String getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

}
