/*
 * Response model for a page of questions. data holds the question items and the page count. Each
 * item carries the question's id, title, content and creation time, three int counters and a
 * boolean flag.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * One page of questions; totalCount is the number of pages.
 */
public class AiWenBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so code outside the bean can create one only through an enclosing
     * instance, as in bean.new Data().
     */
    public class Data {
        private List<Items> items;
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
     * Also non-static, and not Serializable, unlike AdministrativeBean.Items.
     */
    public class Items {
        /**
         * The id is a String here, while AdministrativeBean.Items and AiWenPingLunItem use an int.
         */
        private String id;
        private String title;
        private String content;
        private int zan;
        private int commentCount;
        private String createTime;
        private int rewardpoints;
        /**
         * Spelt optimum and read through an is-getter, while AiWenDetailsBean spells its flag
         * optimun.
         */
        private boolean optimum;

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

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getRewardpoints() {
            return rewardpoints;
        }

        public void setRewardpoints(int rewardpoints) {
            this.rewardpoints = rewardpoints;
        }

        public boolean isOptimum() {
            return optimum;
        }

        public void setOptimum(boolean optimum) {
            this.optimum = optimum;
        }
    }
}
