/*
 * Pairs two string ids, qId and rId, set once by the constructor.
 */
package com.solvonix.ftqc.entity;

public class BestReply {
    private String qId;
    private String rId;
    public BestReply(String qId, String rId) {
        this.qId = qId;
        this.rId = rId;
    }
}
