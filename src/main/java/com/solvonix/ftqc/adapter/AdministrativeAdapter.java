/*
 * Binds AdministrativeBean.Items rows through the MyBaseAdapter base and gives each row's holder
 * the type fixed when the adapter was built.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.AdministrativeBean;
import com.solvonix.ftqc.holder.AdministrativeHolder;
import com.solvonix.ftqc.holder.BaseHolder;

import java.util.List;

/**
 * 行政告知 适配器
 */

public class AdministrativeAdapter extends MyBaseAdapter<AdministrativeBean.Items> {

    /**
     * Set once in the constructor and handed unchanged to every AdministrativeHolder that
     * getHolder creates.
     */
    private int type;//传给Holder的类型

    public AdministrativeAdapter(List<AdministrativeBean.Items> datas, int type) {
        super(datas);
        this.type = type;
    }

    @Override
    public BaseHolder<AdministrativeBean.Items> getHolder() {
        return new AdministrativeHolder(type);
    }
}
