/*
 * Response carrying a list of plain text entries alongside BaseBean's code and message. Each Data
 * item holds one string.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

public class AccountInfo extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
