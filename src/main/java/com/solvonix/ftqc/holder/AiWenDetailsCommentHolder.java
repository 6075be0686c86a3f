/*
 * Binds one AiWenPingLunItem comment row: setData fills name, text, comment count, time and
 * avatar. A tap opens SecondCommentActivity for that comment. A long press offers a dialog to pick
 * the comment as best reply, but only inside an AiWenDetailsActivity whose getType() is 1. Picking
 * it sends a BestReply with the activity's id and the comment id to the server, then toasts the
 * result.
 */
package com.solvonix.ftqc.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.activity.AiWenDetailsActivity;
import com.solvonix.ftqc.activity.SecondCommentActivity;
import com.solvonix.ftqc.bean.AiWenPingLunItem;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.entity.BestReply;
import com.solvonix.ftqc.utils.DialogUtils;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AiWenDetailsCommentHolder extends BaseViewHolder<AiWenPingLunItem> {
    private ImageView head;
    private TextView name;
    private TextView content;
    private TextView commentNumber;
    private TextView time;
    /**
     * Taken from the parent at construction; both the long-press check and setBestReply cast it to
     * AiWenDetailsActivity.
     */
    private Context context;
    public AiWenDetailsCommentHolder(ViewGroup parent) {
        super(parent, R.layout.item_aiwen_details_comment);
        context=parent.getContext();
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        head = (ImageView) itemView.findViewById(R.id.id_image);
        name = (TextView) itemView.findViewById(R.id.id_name);
        content = (TextView) itemView.findViewById(R.id.id_content);
        commentNumber = (TextView) itemView.findViewById(R.id.id_comment_number);
        time = (TextView) itemView.findViewById(R.id.id_time);
    }

    @Override
    public void setData(final AiWenPingLunItem data) {
        super.setData(data);
        name.setText(data.getName());
        content.setText(data.getComment());
        commentNumber.setText(data.getCommentCount() + "评论");
        time.setText(data.getCommentTime());
        GlideUtils.loadUrl(data.getHeadPortrait(), head);
        // The listener is set again on each bind so it captures the current item; returning true
        // consumes the long press even when no dialog is shown, so no click follows it.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null!=context&&context instanceof AiWenDetailsActivity){
                    // The instanceof test guards this cast; only type 1 gets the option, and any
                    // other type ignores the long press.
                    if (((AiWenDetailsActivity)context).getType()==1){
                        DialogUtils.showVerticalBuilder(context, new String[]{"选为最佳答案"}, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setBestReply(data);
                                DialogUtils.dismiss();
                            }
                        });
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onItemViewClick(AiWenPingLunItem object) {
        super.onItemViewClick(object);
        SecondCommentActivity.runAction(itemView.getContext(), object.getId());
    }
    private void setBestReply(final AiWenPingLunItem data){
        ServerInterface server = RetrofitUtil.getServerInteface();
        // The question id comes from the hosting activity, and the comment id is turned into a
        // string by concatenation with "", e.g. 42 becomes "42".
        Call<BaseBean> call = server.setBestReply(Global.getToken(),new BestReply(((AiWenDetailsActivity)context).getId(),""+data.getId()));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A null body, as Retrofit gives for a non-2xx response, is routed to onFailure
                // wrapped in an HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" means success and shows a fixed toast; any other code shows the
                // server's codeMsg instead.
                if ("0".equals(response.body().getCode())){
                    MyApplication.showToast("设置成功");
                }else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }
}
