/*
 * Lists QuestionnaireBean.Item rows through MyBaseAdapter, which receives the list; getHolder
 * creates a fresh QuestionnaireHolder, which takes no arguments, on each call.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.QuestionnaireBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.QuestionnaireHolder;

import java.util.List;

/**
 * 问卷调查
 */

public class QuestionnaireAdapter extends MyBaseAdapter<QuestionnaireBean.Item> {

    public QuestionnaireAdapter(List<QuestionnaireBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<QuestionnaireBean.Item> getHolder() {
        return new QuestionnaireHolder();
    }

}
