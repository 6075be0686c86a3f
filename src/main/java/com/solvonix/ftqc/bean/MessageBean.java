/*
 * Holds a list of Item notices, each a title, a content body and a creation time, all strings that
 * stay null until set.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * The user's notices, newest first.
 */
public class MessageBean extends BaseBean {

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public class Item {
        private String title;
        private String content;
        /**
         * createTime is text, so the newest-first order comes from the list as received, not from
         * any sorting here.
         */
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
