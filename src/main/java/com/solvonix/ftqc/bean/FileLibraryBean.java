/*
 * Holds a list of Item pairs, each a file's display name and its URL, both plain strings.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * Files of the library with their download URLs.
 */
public class FileLibraryBean extends BaseBean {

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public class Item {
        private String fileName;
        /**
         * Kept as given; nothing here checks that it is a well-formed URL or that it is non-null.
         */
        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
