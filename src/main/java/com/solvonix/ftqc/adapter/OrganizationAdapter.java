/*
 * Binds OrganizationBean.Data rows through the MyBaseAdapter base; the list goes to the base
 * constructor, and getHolder returns a new OrganizationHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.OrganizationBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.OrganizationHolder;

import java.util.List;

/**
 * 组织关系 适配器
 */

public class OrganizationAdapter extends MyBaseAdapter<OrganizationBean.Data> {

    public OrganizationAdapter(List<OrganizationBean.Data> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<OrganizationBean.Data> getHolder() {
        return new OrganizationHolder();
    }
}
