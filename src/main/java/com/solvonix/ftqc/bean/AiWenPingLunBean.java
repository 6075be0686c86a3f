/*
 * data wraps the AiWenPingLunItem list. Those items are a top-level class, so they can be built
 * without an enclosing bean.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * One page of answers or replies; totalCount is the number of pages.
 */
public class AiWenPingLunBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * getItems hands back the stored list itself.
         */
        private List<AiWenPingLunItem> items;
        private int totalCount;

        public List<AiWenPingLunItem> getItems() {
            return items;
        }

        public void setItems(List<AiWenPingLunItem> items) {
            this.items = items;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
