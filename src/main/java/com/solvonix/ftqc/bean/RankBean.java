/*
 * Holds one Data object with three Ranking groups, dealerRanking, regionRanking and totalRanking.
 * Each group pairs the user's own rank with a list of Item entries. All three groups use the same
 * Ranking and Item types, so the scopes differ only in which getter is read. Each Item gives a
 * name, two picture strings, a points integral and a rank.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Points rankings among the user's dealer, region and everyone.
 */
public class RankBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private Ranking dealerRanking;
        private Ranking regionRanking;
        private Ranking totalRanking;

        public Ranking getDealerRanking() {
            return dealerRanking;
        }

        public void setDealerRanking(Ranking dealerRanking) {
            this.dealerRanking = dealerRanking;
        }

        public Ranking getRegionRanking() {
            return regionRanking;
        }

        public void setRegionRanking(Ranking regionRanking) {
            this.regionRanking = regionRanking;
        }

        public Ranking getTotalRanking() {
            return totalRanking;
        }

        public void setTotalRanking(Ranking totalRanking) {
            this.totalRanking = totalRanking;
        }
    }

    public class Ranking {
        /**
         * An int that reads 0 when unset; nothing here requires the user's own entry to appear in
         * rankingList.
         */
        private int selfRanking;
        private List<Item> rankingList;

        public int getSelfRanking() {
            return selfRanking;
        }

        public void setSelfRanking(int selfRanking) {
            this.selfRanking = selfRanking;
        }

        public List<Item> getRankingList() {
            return rankingList;
        }

        public void setRankingList(List<Item> rankingList) {
            this.rankingList = rankingList;
        }
    }

    public class Item {
        private String name;
        /**
         * Two picture fields, listPortrait and headPic, are kept side by side, and this class does
         * not choose between them.
         */
        private String listPortrait;
        private String headPic;
        private int integral;
        /**
         * ranking is stored per item, so list order and this number are not tied together here.
         */
        private int ranking;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getListPortrait() {
            return listPortrait;
        }

        public void setListPortrait(String listPortrait) {
            this.listPortrait = listPortrait;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }
}
