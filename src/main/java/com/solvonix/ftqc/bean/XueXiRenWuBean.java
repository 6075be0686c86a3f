/*
 * Holds a task response whose data splits Item entries into a must list and a need list. Each Item
 * carries course text fields plus a viewType that XueXiRenWuAdapter reads to decide whether the
 * entry is drawn as a section title or as a course row, and which title text and colour it gets.
 * The string fields are returned exactly as stored, with no parsing.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

public class XueXiRenWuBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Both lists start null until set.
     */
    public class Data {
        private List<Item> must;
        private List<Item> need;

        public List<Item> getMust() {
            return must;
        }

        public void setMust(List<Item> must) {
            this.must = must;
        }

        public List<Item> getNeed() {
            return need;
        }

        public void setNeed(List<Item> need) {
            this.need = need;
        }
    }

    public class Item {
        
        /**
         * Title marker for the in-progress section; the adapter shows it in red with the divider
         * hidden.
         */
        public static final int  TYPE_JIN_XING_ZHONG = 1;
        /**
         * Title marker for the completed section; the adapter shows it with the divider visible.
         */
        public static final int TYPE_SUCCESSED = 2;
        public static final String COURSE_TYPE_MEDIA = "视频";
        public static final String COURSE_TYPE_PDF = "PDF";
        
        private String id;
        private String courseName;
        private String publishTime;
        /**
         * Kept as strings, like progress, and joined as text into the adapter's row line, so no
         * number formatting happens here.
         */
        private String disEndDays;
        private String courseGroup;
        private String courseFileType;
        private String courseFileExten;
        private String stateDes;
        private String progress;
        /**
         * An int defaulting to 0, which matches neither type constant, so an item never given a
         * viewType is drawn as a course row.
         */
        private int viewType;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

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

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getDisEndDays() {
            return disEndDays;
        }

        public void setDisEndDays(String disEndDays) {
            this.disEndDays = disEndDays;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getCourseGroup() {
            return courseGroup;
        }

        public void setCourseGroup(String courseGroup) {
            this.courseGroup = courseGroup;
        }

        public String getCourseFileType() {
            return courseFileType;
        }

        public void setCourseFileType(String courseFileType) {
            this.courseFileType = courseFileType;
        }

        public String getCourseFileExten() {
            return courseFileExten;
        }

        public void setCourseFileExten(String courseFileExten) {
            this.courseFileExten = courseFileExten;
        }

        public String getStateDes() {
            return stateDes;
        }

        public void setStateDes(String stateDes) {
            this.stateDes = stateDes;
        }
    }
}
