/*
 * Holds the points mall page: one Data object with the user's effective points and the list of
 * Gift entries offered. Data is an inner class tied to its enclosing bean, while Gift needs no
 * enclosing instance and can exist on its own. Comparing a gift's point cost with effectivePoint
 * is left to the caller.
 */
package com.solvonix.ftqc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Points mall: the user's points and the gifts.
 */
public class JiFenShangChengBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Reads 0 when unset, the same as a user with no points.
         */
        private int effectivePoint;
        private List<Gift> gift;

        public int getEffectivePoint() {
            return effectivePoint;
        }

        public void setEffectivePoint(int effectivePoint) {
            this.effectivePoint = effectivePoint;
        }

        public List<Gift> getGift() {
            return gift;
        }

        public void setGift(List<Gift> gift) {
            this.gift = gift;
        }
    }

    /**
     * Static and Serializable: it travels to ShangPinDetailsActivity in an Intent.
     */
    public static class Gift implements Serializable {
        /**
         * All fields are ints or Strings, which keeps Gift serializable. No serialVersionUID is
         * declared, so Java computes one from the class shape, and editing these fields changes
         * it.
         */
        private int id;
        private String giftName;
        private int point;
        private String detail;
        private String firstImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public void setFirstImg(String firstImg) {
            this.firstImg = firstImg;
        }
    }
}
