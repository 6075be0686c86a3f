/*
 * Pairs a course code with a fraction string, both assigned once in the constructor.
 */
package com.solvonix.ftqc.entity;

public class HallTest {
    private String courseCode;
    private String fraction;

    public HallTest(String courseCode, String fraction) {
        this.courseCode = courseCode;
        this.fraction = fraction;
    }
}
