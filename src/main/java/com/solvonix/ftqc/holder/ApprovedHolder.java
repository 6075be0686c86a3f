/*
 * Shows one AdministrativeBean.Items row as "auditType: userName" plus its approve status,
 * coloured green when the status is exactly "通过" and colorAccent for any other value, null
 * included.
 */
package com.solvonix.ftqc.holder;

import android.view.View;
import android.widget.TextView;

import com.solvonix.ftqc.R;
import com.solvonix.ftqc.bean.AdministrativeBean;
import com.solvonix.ftqc.utils.UIUtils;

public class ApprovedHolder extends BaseHolder<AdministrativeBean.Items> {
   private TextView text;
    private TextView status;
    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_approved);
        text = (TextView) view.findViewById(R.id.id_text);
        status = (TextView) view.findViewById(R.id.id_status);
        return view;
    }

    @Override
    public void refreshView(AdministrativeBean.Items data) {
        text.setText(data.getAuditType()+": "+data.getUserName());
        // Calling equals on the literal keeps a null status from throwing.
        if ("通过".equals(data.getApproveStatus())) {
            status.setText(data.getApproveStatus());
            status.setTextColor(UIUtils.getColor(R.color.green));
        } else {
            status.setText(data.getApproveStatus());
            status.setTextColor(UIUtils.getColor(R.color.colorAccent));
        }
    }
}
