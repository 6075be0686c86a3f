/*
 * Supplies the teacher comment list to MyBaseAdapter, with each row built by a
 * TeacherEvalutaionHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.LearningEvaluationBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.TeacherEvalutaionHolder;

import java.util.List;

public class TeacherEvaluationAdapter extends MyBaseAdapter<LearningEvaluationBean.TeacherComment> {

    public TeacherEvaluationAdapter(List<LearningEvaluationBean.TeacherComment> datas) {
        super(datas);
    }

    /**
     * Returns a new holder on every call, typed to TeacherComment to match the list given to the
     * constructor.
     */
    @Override
    public BaseHolder<LearningEvaluationBean.TeacherComment> getHolder() {
        return new TeacherEvalutaionHolder();
    }
}
