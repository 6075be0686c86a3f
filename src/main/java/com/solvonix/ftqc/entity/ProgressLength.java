/*
 * Records, for one course code, an int progress length and an int page residence time, both fixed
 * at construction.
 */
package com.solvonix.ftqc.entity;

public class ProgressLength {
    private String courseCode;
    private int progressLength;
    private int pageResidenceTime;

    public ProgressLength(String courseCode, int progressLength, int pageResidenceTime) {
        this.courseCode = courseCode;
        this.progressLength = progressLength;
        this.pageResidenceTime = pageResidenceTime;
    }
}
