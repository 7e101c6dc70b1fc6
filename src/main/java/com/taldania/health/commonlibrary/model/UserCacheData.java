/*
 * Serializable per-user cache holder whose one field is an IAskCacheModel, itself Serializable, so
 * the whole object can be written out and read back.
 */
package com.taldania.health.commonlibrary.model;

import com.taldania.health.commonlibrary.model.iask.IAskCacheModel;

import java.io.Serializable;

/**
 * 用户缓存Model
 */
public class UserCacheData implements Serializable {

    private static final long serialVersionUID = -2631161267531410168L;

    /**
     * 首页提示数据（IASK接口返回）
     */
    public IAskCacheModel iAskCacheModelHomeTip;

}
