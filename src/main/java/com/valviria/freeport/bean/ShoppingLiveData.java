/*
 * Binds one live room entry the mall page opens. It has getters only, so nothing in this class
 * changes its fields after it is built, and stream_type, view and status stay as text.
 */
package com.valviria.freeport.bean;

/** A live room the mall page opens (stream_type "0" phone, "1" tv). */
public class ShoppingLiveData {
    private String stream_type;
    private String id;
    private String url;
    private String title;
    private String img;
    private String view;
    private String status;

    public String getStream_type() { return stream_type; }
    public String getId() { return id; }
    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public String getImg() { return img; }
    public String getView() { return view; }
    public String getStatus() { return status; }
}
