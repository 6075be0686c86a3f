// Stands in for cn.lemon.view's MultiTypeAdapter: rows of (holder class, data) plus a trailing
// status row; binding the status row asks for more until showNoMore(), once until rows come or
// the list is cleared.
package cn.lemon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_STATUS = -1;
    private Context context;
    private List<Class<?>> types = new ArrayList<>();
    private List<Class<?>> classes = new ArrayList<>();
    private List<Object> datas = new ArrayList<>();
    private boolean noMore;
    private boolean loading;
    private Action loadMoreAction;

    public MultiTypeAdapter(Context context) {
        this.context = context;
    }

    public void setLoadMoreAction(Action loadMoreAction) {
        this.loadMoreAction = loadMoreAction;
    }

    public <T> void add(Class<? extends BaseViewHolder<T>> cls, T data) {
        if (noMore) {
            return;
        }
        classes.add(cls);
        datas.add(data);
        loading = false;
        notifyDataSetChanged();
    }

    public <T> void addAll(Class<? extends BaseViewHolder<T>> cls, List<T> list) {
        if (noMore) {
            return;
        }
        for (T data : list) {
            classes.add(cls);
            datas.add(data);
        }
        loading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        classes.clear();
        datas.clear();
        noMore = false;
        loading = false;
        notifyDataSetChanged();
    }

    public void showNoMore() {
        noMore = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == datas.size()) {
            return TYPE_STATUS;
        }
        Class<?> cls = classes.get(position);
        if (!types.contains(cls)) {
            types.add(cls);
        }
        return types.indexOf(cls);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATUS) {
            TextView status = new TextView(context);
            status.setGravity(Gravity.CENTER);
            status.setPadding(0, 30, 0, 30);
            status.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(status) {
            };
        }
        try {
            return (RecyclerView.ViewHolder) types.get(viewType).getConstructor(ViewGroup.class).newInstance(parent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < datas.size()) {
            ((BaseViewHolder<Object>) holder).setData(datas.get(position));
        } else if (noMore) {
            ((TextView) holder.itemView).setText("没有更多数据");
        } else {
            ((TextView) holder.itemView).setText("正在加载...");
            if (loadMoreAction != null && !loading) {
                loading = true;
                loadMoreAction.onAction();
            }
        }
    }
}
