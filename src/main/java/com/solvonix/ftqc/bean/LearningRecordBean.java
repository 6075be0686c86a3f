/*
 * Holds a list of Data rows, each a period label kept as a string plus the numbers of videos and
 * PDFs for that period.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Video and PDF counts per day, week or month.
 */
public class LearningRecordBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data {
        /**
         * date is free text; no format is fixed here for its day, week or month label.
         */
        private String date;
        /**
         * Both counts read 0 when unset.
         */
        private int videoCount;
        private int pdfCount;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public int getPdfCount() {
            return pdfCount;
        }

        public void setPdfCount(int pdfCount) {
            this.pdfCount = pdfCount;
        }
    }
}
