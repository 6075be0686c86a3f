/*
 * Adapts a list of EmployeeBean.Item for a ListView. MyBaseAdapter counts and recycles rows, and
 * getHolder gives each new row an EmployeeHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.EmployeeBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.EmployeeHolder;

import java.util.List;

/**
 * 员工 适配器
 */
public class EmployeeAdapter extends MyBaseAdapter<EmployeeBean.Item> {

    public EmployeeAdapter(List<EmployeeBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<EmployeeBean.Item> getHolder() {
        return new EmployeeHolder();
    }
}
