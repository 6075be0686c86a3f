/*
 * Bundles an item id, a pass flag, an audit remark and an approval type, each set once by the
 * constructor.
 */
package com.solvonix.ftqc.entity;

public class Administrative {
    private int id;
    private boolean isPass;
    private String auditRemark;
    private int approvalType;
    public Administrative(int id, boolean isPass, String auditRemark, int approvalType) {
        this.id = id;
        this.isPass = isPass;
        this.auditRemark = auditRemark;
        this.approvalType = approvalType;
    }
}
