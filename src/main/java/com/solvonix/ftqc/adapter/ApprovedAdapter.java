/*
 * Lists AdministrativeBean.Items rows through MyBaseAdapter, giving each row a new ApprovedHolder
 * that, unlike AdministrativeAdapter's holder, receives no type.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.AdministrativeBean;
import com.solvonix.ftqc.holder.ApprovedHolder;
import com.solvonix.ftqc.holder.BaseHolder;

import java.util.List;

/**
 * 已审批
 */

public class ApprovedAdapter extends MyBaseAdapter<AdministrativeBean.Items> {

    public ApprovedAdapter(List<AdministrativeBean.Items> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<AdministrativeBean.Items> getHolder() {
        return new ApprovedHolder();
    }

}
