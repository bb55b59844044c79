/*
 * Holds one banner's id, title, image, web url and app_url, each as a String. app_url keeps its
 * underscore in both the field and the accessor names, as in getApp_url.
 */
package com.valviria.freeport.bean;

/** A banner ad. */
public class CommonAdv {
    private String id;
    private String title;
    private String img;
    private String url;
    private String app_url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getApp_url() { return app_url; }
    public void setApp_url(String app_url) { this.app_url = app_url; }
}
