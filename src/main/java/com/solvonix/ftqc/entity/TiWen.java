/*
 * Holds a Title, Content and an int Rewardpoints, copied in from the constructor's three
 * arguments.
 */
package com.solvonix.ftqc.entity;

public class TiWen {
    private String Title;
    private String Content;
    private int Rewardpoints;

    public TiWen(String title, String content, int rewardpoints) {
        Title = title;
        Content = content;
        Rewardpoints = rewardpoints;
    }
}
