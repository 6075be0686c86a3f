/*
 * Holds one Data object with two independent lists, courseComment for courses and teacherComment
 * for teachers. Each entry brings a name, a double score and an image URL. The two entry types
 * share no base class, so code that shows both must read each separately. Identifiers differ in
 * type: courses use a String courseCode, while teachers use an int teacherID.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Courses and teachers the user can evaluate.
 */
public class LearningEvaluationBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<CourseComment> courseComment;
        /**
         * Either list may be null when unset, and the getters hand back the stored list itself.
         */
        private List<TeacherComment> teacherComment;

        public List<CourseComment> getCourseComment() {
            return courseComment;
        }

        public void setCourseComment(List<CourseComment> courseComment) {
            this.courseComment = courseComment;
        }

        public List<TeacherComment> getTeacherComment() {
            return teacherComment;
        }

        public void setTeacherComment(List<TeacherComment> teacherComment) {
            this.teacherComment = teacherComment;
        }
    }

    /**
     * Non-static like its siblings, so each entry holds a reference to its enclosing
     * LearningEvaluationBean.
     */
    public class CourseComment {
        private String courseCode;
        private String courseName;
        private String topCateName;
        /**
         * An int code for the course's file kind. Its values are not defined in this class, and an
         * unset one reads 0.
         */
        private int courseFileType;
        /**
         * Scores are doubles, so a value such as 4.5 is kept exactly, but display needs its own
         * rounding.
         */
        private double score;
        private String imageUrl;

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

        public String getTopCateName() {
            return topCateName;
        }

        public void setTopCateName(String topCateName) {
            this.topCateName = topCateName;
        }

        public int getCourseFileType() {
            return courseFileType;
        }

        public void setCourseFileType(int courseFileType) {
            this.courseFileType = courseFileType;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    public class TeacherComment {
        /**
         * An int id, so an unset or missing id reads 0 rather than null, unlike courseCode.
         */
        private int teacherID;
        private String teacherName;
        private double score;
        /**
         * Kept as a string with no date format enforced here.
         */
        private String birthday;
        /**
         * learnCount reads 0 when unset.
         */
        private int learnCount;
        private String imageUrl;

        public int getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(int teacherID) {
            this.teacherID = teacherID;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public void setLearnCount(int learnCount) {
            this.learnCount = learnCount;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
