/*
 * Lists JiFenDetailsBean.Data entries through the MyBaseAdapter base; getHolder returns a new
 * JiFenDetailsHolder each time it is called.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.JiFenDetailsBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.JiFenDetailsHolder;

import java.util.List;

public class JiFenDetailsAdapter extends MyBaseAdapter<JiFenDetailsBean.Data> {

    public JiFenDetailsAdapter(List<JiFenDetailsBean.Data> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<JiFenDetailsBean.Data> getHolder() {
        return new JiFenDetailsHolder();
    }
}
