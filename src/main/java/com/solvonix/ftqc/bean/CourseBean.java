/*
 * Response model for a course list. Each Course holds its name, file type, two int lengths, plan
 * code, file path and image URL.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * The courses of a category; courseFileType "1"/"2" is a document, other values a video.
 */
public class CourseBean extends BaseBean {

    /**
     * Like AccountInfo, data is a List directly rather than a wrapper object, so there is no page
     * count.
     */
    private List<Course> data;

    public List<Course> getData() {
        return data;
    }

    public void setData(List<Course> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, like every nested type in these beans except
     * AdministrativeBean.Items.
     */
    public class Course {
        private String courseName;
        /**
         * Held as a String, so a test for a document type has to compare text such as "1", not the
         * int 1.
         */
        private String courseFileType;
        /**
         * Both lengths are ints, and this class does not fix their unit.
         */
        private int courseFileLength;
        private int progressLength;
        private String planCode;
        private String courseFilePath;
        private String imageUrl;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseFileType() {
            return courseFileType;
        }

        public void setCourseFileType(String courseFileType) {
            this.courseFileType = courseFileType;
        }

        public int getCourseFileLength() {
            return courseFileLength;
        }

        public void setCourseFileLength(int courseFileLength) {
            this.courseFileLength = courseFileLength;
        }

        public int getProgressLength() {
            return progressLength;
        }

        public void setProgressLength(int progressLength) {
            this.progressLength = progressLength;
        }

        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public String getCourseFilePath() {
            return courseFilePath;
        }

        public void setCourseFilePath(String courseFilePath) {
            this.courseFilePath = courseFilePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
