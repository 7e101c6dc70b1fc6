// Stands in for the Weibo SDK (its served core AAR needs ARM native libraries): the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
