/*
 * Wraps one plan code; CourseHolder sends it to courseManage.
 */
package com.solvonix.ftqc.entity;

public class XuanXiu {
    private String planCode;

    public XuanXiu(String planCode) {
        this.planCode = planCode;
    }
}
