/*
 * Response model for a single question. data holds its id, title, content and a boolean flag, on
 * top of BaseBean's code fields.
 */
package com.solvonix.ftqc.bean;

/**
 * One question; optimun (as spelt) tells whether it has a best answer.
 */
public class AiWenDetailsBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * A String id, the same type as the id of the question list items.
         */
        private String id;
        private String title;
        private String content;
        private boolean optimun;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * This boolean getter uses the get prefix, where AiWenBean.Items uses isOptimum for its
         * flag.
         */
        public boolean getOptimun() {
            return optimun;
        }

        public void setOptimun(boolean optimun) {
            this.optimun = optimun;
        }
    }
}
