/*
 * Holds the detail of a single learning task in one Data object: identifiers, course name, start
 * and end times, progress values, the course file's path and length, and an image address. Times
 * and the percentage stay strings as received, while the two lengths are ints.
 */
package com.solvonix.ftqc.bean;

/**
 * One learning task: its course, dates, progress and file.
 */
public class XueXiRenWuDetailBean extends BaseBean {

    /**
     * Null until setData runs, so callers check it before reading any field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner, non-static, so a Data instance needs an enclosing XueXiRenWuDetailBean.
     */
    public class Data {
        private String id;
        private String courseName;
        /**
         * Start and end times are stored as text; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;
        /**
         * Kept as a string, not a number, so any arithmetic needs parsing first.
         */
        private String progressPercent;
        /**
         * Both lengths are int: 0 when unset, and no value above Integer.MAX_VALUE fits.
         */
        private int progressLength;
        private int courseFileLength;
        /**
         * Path and image address are plain strings, not checked or resolved here.
         */
        private String courseFilePath;
        private String courseCode;
        private String imageUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getProgressPercent() {
            return progressPercent;
        }

        public void setProgressPercent(String progressPercent) {
            this.progressPercent = progressPercent;
        }

        public int getProgressLength() {
            return progressLength;
        }

        public void setProgressLength(int progressLength) {
            this.progressLength = progressLength;
        }

        public int getCourseFileLength() {
            return courseFileLength;
        }

        public void setCourseFileLength(int courseFileLength) {
            this.courseFileLength = courseFileLength;
        }

        public String getCourseFilePath() {
            return courseFilePath;
        }

        public void setCourseFilePath(String courseFilePath) {
            this.courseFilePath = courseFilePath;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
