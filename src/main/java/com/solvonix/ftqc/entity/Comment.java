package com.solvonix.ftqc.entity;

/**
 * There are no getters, so the fields are set once, by the constructor.
 */
public class Comment {
    private String id;
    private String content;
    private int type;

    /**
     * type 1: an answer to question id; type 2: a reply to answer id.
     */
    public Comment(String id, String content, int type) {
        this.id = id;
        this.content = content;
        this.type = type;
    }
}
