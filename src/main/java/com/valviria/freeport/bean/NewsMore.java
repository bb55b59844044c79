/*
 * Holds one related-news entry: id, title and image are kept as text, and createtime is parsed to
 * a long on each read through ParseUtils, so its getter and setter differ in type.
 */
package com.valviria.freeport.bean;

import com.valviria.freeport.util.ParseUtils;

/** A related news item under a news detail. */
public class NewsMore {
    private String id;
    private String title;
    private String img;
    private String createtime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public long getCreatetime() { return ParseUtils.parseLong(createtime); }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
}
