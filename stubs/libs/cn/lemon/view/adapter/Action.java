// Stands in for cn.lemon.view's Action (zhazhaxin RecyclerView library).
package cn.lemon.view.adapter;

public interface Action {
    void onAction();
}
