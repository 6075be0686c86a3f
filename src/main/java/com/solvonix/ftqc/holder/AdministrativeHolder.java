/*
 * Renders one AdministrativeBean.Items list row: initView inflates item_administrative and caches
 * its four text views, and refreshView fills them from the item. The approval type is fixed per
 * holder at construction and picks the label written into the type view.
 */
package com.solvonix.ftqc.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.AdministrativeBean;
import com.solvonix.ftqc.utils.UIUtils;

public class AdministrativeHolder extends BaseHolder<AdministrativeBean.Items> {
    private TextView simpleName;
    private TextView type;
    private TextView content;
    private TextView time;
    private int approvalType;

     /**
      * BaseHolder's constructor runs initView before approvalType is assigned here, so initView
      * must not read it.
      */
     public AdministrativeHolder(int approvalType) {
        this.approvalType=approvalType;
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_administrative);
        simpleName = (TextView) view.findViewById(R.id.id_simple_name);
        type = (TextView) view.findViewById(R.id.id_type);
        content = (TextView) view.findViewById(R.id.id_content);
        time = (TextView) view.findViewById(R.id.id_time);
        return view;
    }

    @Override
    public void refreshView(AdministrativeBean.Items data) {
        // Joins region and simple name with "----" when both are non-empty, e.g. region A and name
        // B give "A----B"; if only one is set it stands alone, and if neither, the view shows
        // empty text.
        String simple = "";
        if (!TextUtils.isEmpty(data.getRegionName()) && !TextUtils.isEmpty(data.getSimpleName())) {
            simple = data.getRegionName() + "----" + data.getSimpleName();
        } else if (!TextUtils.isEmpty(data.getRegionName()) && TextUtils.isEmpty(data.getSimpleName())) {
            simple = data.getRegionName();
        } else if (TextUtils.isEmpty(data.getRegionName()) && !TextUtils.isEmpty(data.getSimpleName())) {
            simple = data.getSimpleName();
        }

        simpleName.setText(simple);
        content.setText(data.getAuditType());
        time.setText(data.getSubmitDate());
        // Any value other than 1, 2 or 3 leaves the type view as inflated.
        switch (approvalType) {
            case 1:
                type.setText("审批类型:个人信息审批");
                break;
            case 2:
                type.setText("审批类型:离职审批");
                break;
            case 3:
                type.setText("审批类型:组织架构审批");
                break;
        }
    }
}
