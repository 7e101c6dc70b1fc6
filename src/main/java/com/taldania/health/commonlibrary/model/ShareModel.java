/*
 * Plain holder for one share action: sourceType takes SOURCE_ARTICLE, shareType takes one of the
 * TYPE_ constants, and title, content, img and url carry what is shared. All fields are public and
 * unchecked.
 */
package com.taldania.health.commonlibrary.model;

/**
 * 分享实体
 */
public class ShareModel {
    /**
     * 文章转发
     */
    public static final int SOURCE_ARTICLE = 1;
    /**
     * 分享到微信
     */
    public static final int TYPE_WECHAT = 2;
    /**
     * 分享到朋友圈
     */
    public static final int TYPE_WEICHATFRIEND = 3;
    /**
     * 分享到微博
     */
    public static final int TYPE_WEIBO = 1;
    /**
     * 分享 来源
     */
    public int sourceType;
    /**
     * 分享方式
     */
    public int shareType;
    public String title;
    public String content;
    public String img;
    public String url;
}
