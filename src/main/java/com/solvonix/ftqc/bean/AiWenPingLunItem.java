/*
 * Plain data holder for one posted entry. It holds an int id, the poster's name, the comment text
 * and time, an int comment counter and a head portrait string.
 */
package com.solvonix.ftqc.bean;

/**
 * An answer to a question or a reply to an answer.
 */
public class AiWenPingLunItem {
    /**
     * Does not extend BaseBean, so an item has no code or codeMsg. The status sits on the
     * AiWenPingLunBean that wraps it.
     */
    private int id;
    private String name;
    private String comment;
    private int commentCount;
    private String commentTime;
    private String headPortrait;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
