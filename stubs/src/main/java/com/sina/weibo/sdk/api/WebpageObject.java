// Stands in for the Weibo SDK (its served core AAR needs ARM native libraries): a web page to share.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    /** Unique id of this share. */
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    /** Cover thumbnail bytes. */
    public byte[] thumbData;
    /** Text posted with the page. */
    public String defaultText;
}
