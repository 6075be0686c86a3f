/*
 * Binds AiWenPingLunItem entries, the same comment type AiWenDetailsAdapter shows, through
 * MyBaseAdapter; each getHolder call returns a new SecondCommentHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.AiWenPingLunItem;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.SecondCommentHolder;

import java.util.List;

/**
 * 二级评论 适配器
 */

public class SecondCommentAdapter extends MyBaseAdapter<AiWenPingLunItem> {

    public SecondCommentAdapter(List<AiWenPingLunItem> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<AiWenPingLunItem> getHolder() {
        return new SecondCommentHolder();
    }
}
