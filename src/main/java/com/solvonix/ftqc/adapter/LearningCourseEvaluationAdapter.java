/*
 * Binds LearningEvaluationBean.CourseComment rows through the MyBaseAdapter base; the list goes to
 * the base constructor, and each getHolder call returns a new LearningEvaluationHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.LearningEvaluationBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.LearningEvaluationHolder;

import java.util.List;

/**
 * 课程评论
 */

public class LearningCourseEvaluationAdapter extends MyBaseAdapter<LearningEvaluationBean.CourseComment> {

    public LearningCourseEvaluationAdapter(List<LearningEvaluationBean.CourseComment> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<LearningEvaluationBean.CourseComment> getHolder() {
        return new LearningEvaluationHolder();
    }
}
