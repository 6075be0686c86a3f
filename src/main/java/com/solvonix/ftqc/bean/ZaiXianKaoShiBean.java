/*
 * Lists the user's online exams, one Item per exam with its id, name, start and end dates,
 * duration, completion and pass flags, score and pass mark. Dates, duration and flags stay strings
 * as received; the two scores are ints.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * 在线考试: the user's exams.
 */
public class ZaiXianKaoShiBean extends BaseBean {

    /**
     * Null until setData runs; the elements are Item, not Data as in the other beans.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each Item needs an enclosing ZaiXianKaoShiBean.
     */
    public class Item {
        private String examId;
        private String examName;
        private String examStartDate;
        private String examEndDate;
        /**
         * Duration is a string, so its unit and format are whatever was set.
         */
        private String examDuration;
        private String isComplete;
        /**
         * isPass is stored as given; nothing here derives it from totalScore and examPassScore.
         */
        private String isPass;
        /**
         * Both scores are int and read 0 when unset, so an unset pass mark is indistinguishable
         * from a real 0.
         */
        private int totalScore;
        private int examPassScore;

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getExamStartDate() {
            return examStartDate;
        }

        public void setExamStartDate(String examStartDate) {
            this.examStartDate = examStartDate;
        }

        public String getExamEndDate() {
            return examEndDate;
        }

        public void setExamEndDate(String examEndDate) {
            this.examEndDate = examEndDate;
        }

        public String getExamDuration() {
            return examDuration;
        }

        public void setExamDuration(String examDuration) {
            this.examDuration = examDuration;
        }

        public String getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getExamPassScore() {
            return examPassScore;
        }

        public void setExamPassScore(int examPassScore) {
            this.examPassScore = examPassScore;
        }
    }
}
