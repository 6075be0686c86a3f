/*
 * Holds a list of Data entries, each carrying a single image URL string; the list and each url
 * stay null until set.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

public class ImageUrlBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
