/*
 * Adapts a list of MessageBean.Item for a ListView. MyBaseAdapter counts and recycles rows, and
 * getHolder gives each new row a MessageHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.MessageBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.MessageHolder;

import java.util.List;

/**
 * 消息 适配器
 */
public class MessageAdapter extends MyBaseAdapter<MessageBean.Item> {

    public MessageAdapter(List<MessageBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<MessageBean.Item> getHolder() {
        return new MessageHolder();
    }
}
