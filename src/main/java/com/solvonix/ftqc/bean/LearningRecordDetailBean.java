/*
 * Holds one Data object whose items list carries the records, each just a course name and a
 * description string.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * The learning records of a period.
 */
public class LearningRecordDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Null until set; the list is stored and returned by reference.
         */
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * Each Items entry is one record, and both its fields are null until set.
     */
    public class Items {
        private String courseName;
        private String description;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
