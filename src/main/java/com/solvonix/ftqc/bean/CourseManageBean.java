/*
 * Holds a response whose data is a list of Item entries, one per course category. Nothing ties
 * learnCount to totalCount, so no check keeps the first at or below the second.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Course categories with the counts of electable and all courses.
 */
public class CourseManageBean extends BaseBean {

    /**
     * Null until setData is called. setData keeps the caller's list itself, not a copy, so later
     * edits to that list show through getData.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * Non-static, so each Item carries a hidden reference to an enclosing CourseManageBean and
     * cannot be created without one.
     */
    public class Item {
        private String id;
        private String cateName;
        /**
         * Both counters read 0 when never set.
         */
        private int learnCount;
        private int totalCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public void setLearnCount(int learnCount) {
            this.learnCount = learnCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
