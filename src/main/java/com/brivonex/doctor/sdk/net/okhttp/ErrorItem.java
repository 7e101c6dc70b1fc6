/*
 * Carries the details of a failed or rejected request: a text error code and message, plus
 * optional aid, open flag, request type, version result, API level, download URL, version
 * description, guide page and MD5. Constructors fill only the code, the message and, in two
 * variants, aid and open. Every other field keeps its default until its setter is called. toString
 * reports just aid, code and message.
 */
package com.brivonex.doctor.sdk.net.okhttp;

import com.taldania.health.commonlibrary.api.data.VersionResult;
import com.brivonex.doctor.sdk.utils.helper.LoadStatus;

public class ErrorItem {

    private String errorCode;
    private String errorMessage;
    private LoadStatus.DataReqType mDataReqType;

    /**
     * False unless the four-argument constructor or setOpen sets it.
     */
    private boolean open = false;
    private VersionResult versionResult;
    /**
     * Stays 0 until setApiLevel is called, since no constructor sets it.
     */
    private int apiLevel;

    private String downloadUrl;
    private String apiVersionDesc;
    private String apiGuideH5;
    private String MD5;
    private String aid;


    public ErrorItem(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;

    }


    /**
     * Stores the number as decimal text, so 404 becomes "404" and getErrorCode still returns a
     * String.
     */
    public ErrorItem(int errorCode, String errorMessage) {
        this.errorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    /**
     * Leaves errorMessage and aid null.
     */
    public ErrorItem(String errorCode) {
        this.errorCode = errorCode;
    }


    public ErrorItem(String errorCode, String errorMessage, String aid) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.aid = aid;
    }


    public ErrorItem(String errorCode, String errorMessage, String aid, boolean open) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.aid = aid;
        this.open = open;
    }


    public String getAid() {
        return aid;
    }

    public String getApiGuideH5() {
        return apiGuideH5;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getApiVersionDesc() {
        return apiVersionDesc;
    }

    /**
     * Null unless setDataReqType was called, since no constructor sets it.
     */
    public LoadStatus.DataReqType getDataReqType() {
        return mDataReqType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMD5() {
        return MD5;
    }

    public VersionResult getVersionResult() {
        return versionResult;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setApiGuideH5(String apiGuideH5) {
        this.apiGuideH5 = apiGuideH5;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setApiVersionDesc(String apiVersionDesc) {
        this.apiVersionDesc = apiVersionDesc;
    }

    public void setDataReqType(LoadStatus.DataReqType dataReqType) {
        this.mDataReqType = dataReqType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setVersionResult(VersionResult versionResult) {
        this.versionResult = versionResult;
    }

    @Override
    public String toString() {
        // Other fields are left out and nulls print as "null", e.g. aid null, code "500", message
        // "fail" gives "aid=null,errorCode=500 ,errorMessage:fail".
        return "aid=" + aid + ",errorCode=" + errorCode + " ,errorMessage:" + errorMessage;
    }
}
