/*
 * Holds a list of Data units, each an int currentId, a name and a staff count.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Units of one organisation level below upperId.
 */
public class OrganizationBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * count is the staff number below the unit.
     */
    public class Data {
        /**
         * An int id that reads 0 when unset.
         */
        private int currentId;
        private String name;
        /**
         * count reads 0 when unset, so a unit with no staff and a unit whose count is missing look
         * alike.
         */
        private int count;

        public int getCurrentId() {
            return currentId;
        }

        public void setCurrentId(int currentId) {
            this.currentId = currentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
