/*
 * Holds one Data object carrying a list of Items entries, each an id, a title and a comment, plus
 * an int totalCount.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * One page of the user's answers; totalCount is the number of pages.
 */
public class MyReplyBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<Items> items;
        /**
         * A page count rather than an entry count, so it is not comparable with items.size(). It
         * reads 0 when unset, the same as no pages.
         */
        private int totalCount;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * Each Items entry is one answer. Its id is a String, and all three fields are null until set.
     */
    public class Items {
        private String id;
        private String title;
        private String comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
