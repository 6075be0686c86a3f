/*
 * Holds type, id, Evaluate and Star strings; the constructor copies its four arguments into them
 * in that order.
 */
package com.solvonix.ftqc.entity;

public class LearningEvaluation {
    private String type;
    private String id;
    private String Evaluate;
    private String Star;
    public LearningEvaluation(String type, String id, String evaluate, String star) {
        this.type = type;
        this.id = id;
        Evaluate = evaluate;
        Star = star;
    }
}
