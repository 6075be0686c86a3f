/*
 * Carries one page of the user's questions: Data holds the page's items, typed as AiWenBean.Items,
 * together with totalCount.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * One page of the user's own questions; totalCount is the number of pages.
 */
public class WoDeXuanShangBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Null until setItems runs; the element type is borrowed from AiWenBean.
         */
        private List<AiWenBean.Items> items;
        /**
         * An int, so it reads 0 when never set.
         */
        private int totalCount;

        public List<AiWenBean.Items> getItems() {
            return items;
        }

        public void setItems(List<AiWenBean.Items> items) {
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
