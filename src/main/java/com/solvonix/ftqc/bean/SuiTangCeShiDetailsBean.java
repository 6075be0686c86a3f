/*
 * Holds the per-course results of one in-class test: each Data entry names a course by code and
 * name and carries its score and its finished flag as given.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * 随堂测试详情: the courses of one in-class test and the user's scores.
 */
public class SuiTangCeShiDetailsBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each Data needs an enclosing bean instance to exist.
     */
    public class Data {
        /**
         * An int, so a score never set reads as 0, the same as a real zero.
         */
        private int testScore;
        private String courseCode;
        private String courseName;
        private String isFinished;

        public int getTestScore() {
            return testScore;
        }

        public void setTestScore(int testScore) {
            this.testScore = testScore;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(String isFinished) {
            this.isFinished = isFinished;
        }
    }
}
