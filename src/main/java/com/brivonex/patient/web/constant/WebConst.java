/*
 * Holds the string constants that H5 pages and native code share when a web page opens native
 * screens. They cover extra keys for the URL, title and source, share content kinds and channels,
 * a settings name, callback keys, a patient-add name and web media types.
 */
package com.brivonex.patient.web.constant;

import org.jetbrains.annotations.NotNull;

/**
 * H5跳原生配置的名称
 */
public final class WebConst {

    @NotNull
    public static final WebConst INSTANCE = new WebConst();

    @NotNull
    public static final String H5_URL = "h5_url";

    @NotNull
    public static final String H5_TITLE = "h5_title";
    @NotNull
    public static final String H5_SOURCE = "h5_source";
    /*** 分享 */
    @NotNull
    public static final String SHARE = "SHARE";
    /**
     * These content kind values drop the SHARE_ prefix that their constant names carry, so any
     * code that compares strings must use the values.
     */
    @NotNull
    public static final String SHARE_COMMUNITY_ARTICLE = "COMMUNITY_ARTICLE";
    @NotNull
    public static final String SHARE_COMMUNITY_SHARING = "COMMUNITY_SHARING";
    @NotNull
    public static final String SHARE_COMMUNITY_DOCTOR = "COMMUNITY_DOCTOR";
    @NotNull
    public static final String SHARE_DOCTOR_SHARING = "DOCTOR_SHARING";
    @NotNull
    public static final String SHARE_QR_CODE = "QR_CODE";
    /**
     * These are the channels a share can go to, listed alongside the copy-link option.
     */
    @NotNull
    public static final String SHARE_WE_CHAT = "WE_CHAT";
    @NotNull
    public static final String SHARE_WE_CHAT_CIRCLE = "WE_CHAT_CIRCLE";
    @NotNull
    public static final String SHARE_WEI_BO = "WEI_BO";
    @NotNull
    public static final String SHARE_COPY_LINK = "COPY_LINK";
    @NotNull
    public static final String SHARE_DETAIL_MODEL = "SHARE_DETAIL_MODEL";
    @NotNull
    public static final String SHARE_PATIENT_MASS_TEXTING = "PATIENT_MASS_TEXTING";
    //设置参数
    @NotNull
    public static final String SETTING = "SETTING";
    //callback key
    @NotNull
    public static final String USE_CALLBACK = "useCallback";
    /**
     * Like useCallback, this key is camelCase, unlike the upper-case values above.
     */
    @NotNull
    public static final String ON_EDIT = "onEdit";
    @NotNull
    public static final String PATIENT_ADD = "PATIENT_ADD";

    /**
     * The media type values are lower-case words.
     */
    @NotNull
    public static final String WEB_IMAGE = "image";
    @NotNull
    public static final String WEB_VIDEO = "video";
    @NotNull
    public static final String WEB_AUDIO = "audio";
    @NotNull
    public static final String WEB_CAMERA = "camera";


}
