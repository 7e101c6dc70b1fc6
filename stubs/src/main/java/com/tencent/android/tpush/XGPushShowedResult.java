// Stand-in for the TPNS push SDK (com.tencent.android.tpush): a notification the push service showed.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    String title;
    String content;
    String customContent;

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
        return "XGPushShowedResult [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
