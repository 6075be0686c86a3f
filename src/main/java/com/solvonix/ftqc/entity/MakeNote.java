/*
 * Carries a course id, the record text and an image URL, each fixed by the constructor.
 */
package com.solvonix.ftqc.entity;

public class MakeNote {
    private String courseId;
    private String record;
    private String imageUrl;

    public MakeNote(String courseId, String record, String imageUrl) {
        this.courseId = courseId;
        this.record = record;
        this.imageUrl = imageUrl;
    }
}
