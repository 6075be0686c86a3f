/*
 * Bundles a save type, exam id and used-time string with a list of KaoShiBean.Subjected entries;
 * the list reference is stored as passed, so later changes to it by the caller show through.
 */
package com.solvonix.ftqc.entity;

import com.solvonix.ftqc.bean.KaoShiBean;

import java.util.List;

public class OnlineTest {
    private String saveType;
    private String examAId;
    private String examUsedTime;
    private List<KaoShiBean.Subjected> subjectedList;

    public OnlineTest(String saveType, String examAId, String examUsedTime, List<KaoShiBean.Subjected> subjectedList) {
        this.saveType = saveType;
        this.examAId = examAId;
        this.examUsedTime = examUsedTime;
        this.subjectedList = subjectedList;
    }
}
