/*
 * Binds CourseManageBean.Item rows through the MyBaseAdapter base; getHolder creates a fresh
 * CourseManageHolder with no arguments on each call.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.CourseManageBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.CourseManageHolder;

import java.util.List;

/**
 * 课程管理适配器
 */

public class CourseManageAdapter extends MyBaseAdapter<CourseManageBean.Item> {

    public CourseManageAdapter(List<CourseManageBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<CourseManageBean.Item> getHolder() {
        return new CourseManageHolder();
    }

}
