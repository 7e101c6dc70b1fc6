/*
 * Serializable snapshot of four doctor-related strings returned by the IASK interface. Each field
 * starts as an empty string, so readers get a non-null value unless someone explicitly sets a
 * field to null.
 */
package com.taldania.health.commonlibrary.model.iask;

import java.io.Serializable;

/**
 * IASK数据Model缓存类
 * Iask缓存型数据接口
 */
public class IAskCacheModel implements Serializable {

    private static final long serialVersionUID = -8780750284485141166L;

    /**
     * 医生ID（IASK医生ID）
     */
    public String doctorIaskId = "";

    /**
     * 医生姓名（IASK接口返回）
     */
    public String doctorNameByIask = "";

    /**
     * 医生图片（IASK接口返回）
     */
    public String doctorPicByIask = "";

    /**
     * linkUrl （IASK接口返回）
     */
    public String doctorIaskLinkUrl = "";

}
