/*
 * Holds one Data object with two lists of the same Item type, within and abroad, so code written
 * for one list works on the other. Each Item carries a jump URL, a name, a submit time string, a
 * status string and an int feedback count. Either list may be null when unset, and the two are
 * read separately through getWithin and getAbroad.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Internal (within) and external (abroad) questionnaires.
 */
public class QuestionnaireBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<Item> within;
        private List<Item> abroad;

        public List<Item> getWithin() {
            return within;
        }

        public void setWithin(List<Item> within) {
            this.within = within;
        }

        public List<Item> getAbroad() {
            return abroad;
        }

        public void setAbroad(List<Item> abroad) {
            this.abroad = abroad;
        }
    }

    /**
     * An empty status shows the feedback count instead.
     */
    public class Item {
        private String jumpUrl;
        private String questionnaireName;
        private String subTime;
        /**
         * A null status and an empty string are different values. A caller testing for empty must
         * handle both, for example with a check for null or length zero.
         */
        private String status;
        /**
         * Reads 0 when unset.
         */
        private int feedbackQuantity;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getQuestionnaireName() {
            return questionnaireName;
        }

        public void setQuestionnaireName(String questionnaireName) {
            this.questionnaireName = questionnaireName;
        }

        public String getSubTime() {
            return subTime;
        }

        public void setSubTime(String subTime) {
            this.subTime = subTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getFeedbackQuantity() {
            return feedbackQuantity;
        }

        public void setFeedbackQuantity(int feedbackQuantity) {
            this.feedbackQuantity = feedbackQuantity;
        }
    }
}
