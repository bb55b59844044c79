/*
 * Holds the share payload attached to feed items, articles and topics. All four fields are plain
 * strings, stored and returned unchanged with no parsing or checks.
 */
package com.valviria.freeport.bean;

/** What a share sends: title, description, link, image. */
public class ShareData {
    private String title;
    private String describe;
    private String url;
    private String img;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
