/*
 * Unlike the list-based beans, data here is a single Data object whose items list holds the
 * comments, so reaching an entry takes getData().getItems(). Either level can be null when unset.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Comments given to a course.
 */
public class EvaluationBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<Item> items;

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }
    }

    public class Item {
        private String userName;
        /**
         * star is an int with no range enforced. It reads 0 when never set, which cannot be told
         * apart from a real zero.
         */
        private int star;
        private String evaluate;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }
    }
}
