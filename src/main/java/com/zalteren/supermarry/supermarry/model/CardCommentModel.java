/*
 * Immutable comment record built in a single constructor call. Getters expose every field except
 * id and name. Every value, including the score and the view count, stays a String, so numeric use
 * needs parsing.
 */
package com.zalteren.supermarry.supermarry.model;

/**
 * 门店评论
 */
public class CardCommentModel {
    private String id;
    private String img;    // 图片(JSON)
    private String name;    // 评论人
    private String time;    // 评论时间
    private String score;    // 星级
    private String content;
    private String read;    // 浏览数

    /**
     * Arguments follow field order, and because all are Strings, swapping two of them still
     * compiles.
     */
    public CardCommentModel(String id, String img, String name, String time, String score, String content, String read) {
        this.id = id;
        this.img = img;
        this.name = name;
        this.time = time;
        this.score = score;
        this.content = content;
        this.read = read;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getRead() {
        return read;
    }
}
