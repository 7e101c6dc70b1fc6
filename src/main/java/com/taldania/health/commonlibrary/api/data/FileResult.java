/*
 * Result carrying a file's id and URL as public fields.
 */
package com.taldania.health.commonlibrary.api.data;

public class FileResult extends  BaseSinaHealthResult{
    public String id;
    public String url;
}
