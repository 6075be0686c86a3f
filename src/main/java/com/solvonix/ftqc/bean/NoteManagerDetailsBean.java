/*
 * Holds one Data object describing a single note: its course name, creation time, the text of the
 * record and an image URL, all strings.
 */
package com.solvonix.ftqc.bean;

/**
 * One learning note.
 */
public class NoteManagerDetailsBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String courseName;
        private String createTime;
        /**
         * record holds the note body, and nothing limits its length here.
         */
        private String record;
        /**
         * A single image URL, so a note here carries at most one picture; it is null until set.
         */
        private String imageUrl;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
