package com.solvonix.ftqc.bean;

/**
 * An uploaded picture; data is its URL.
 */
public class PictureBean extends BaseBean {

    /**
     * data is a bare String, not a wrapper object, and stays null when never set.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
