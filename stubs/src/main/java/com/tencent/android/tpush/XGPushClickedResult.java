// Stand-in for the TPNS push SDK (com.tencent.android.tpush): a tap on (or removal of) a notification.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    long actionType;
    String title;
    String content;
    String customContent;

    public long getActionType() {
        return actionType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
