/*
 * Update-check result with a description, download link, title, APK MD5, version code and force
 * flag, plus two string constants naming the check type.
 */
package com.taldania.health.commonlibrary.api.data;

public class VersionResult extends BaseSinaHealthResult {
    /**
     * 更新内容
     */
    public String versionDesc;
    /**
     * 下载链接
     */
    public String downloadUrl;
    /**
     * 更新标题
     */
    public String versionTitle;
    /**
     * apk md5
     */
    public String apkMD5;
    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 是否强制更新
     */
    public boolean forceUpdate;
    /**
     * 检测类型
     */
    public static final String CHECK_TYPE_OTHER = "1";
    /**
     * Second check-type value, a string like CHECK_TYPE_OTHER.
     */
    public static final String CHECK_TYPE_HOME = "2";
}
