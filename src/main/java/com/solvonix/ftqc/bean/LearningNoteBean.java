/*
 * Holds one Data object whose items list carries the notes. Each note has an id, a course name, a
 * creation time string and a showTime flag. Only the first three describe the note itself;
 * showTime starts false and stays so until setShowTime is called.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * The user's learning notes, newest first; showTime is set by the screen for date headers.
 */
public class LearningNoteBean extends BaseBean {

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
        private String id;
        private String courseName;
        /**
         * Kept as text, so grouping notes by day needs the date part extracted or parsed by the
         * caller.
         */
        private String createTime;
        /**
         * Defaults to false, so a freshly read item shows no header until the caller marks it.
         */
        private boolean showTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public boolean isShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }
    }
}
