/*
 * Binds CourseBean.Course rows through MyBaseAdapter; each CourseHolder gets this adapter's own
 * context and a reference to the adapter itself.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;

import com.solvonix.ftqc.bean.CourseBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.CourseHolder;

import java.util.List;

public class CourseAdapter extends MyBaseAdapter<CourseBean.Course> {

    private Context context;

    public CourseAdapter(List<CourseBean.Course> datas, Context context) {
        super(datas, context);
        this.context = context;
    }

    @Override
    public BaseHolder<CourseBean.Course> getHolder() {
        // Passing this lets the holder reach back to the adapter that created it.
        return new CourseHolder(context, this);
    }

}
