/*
 * Binds one comment from the server. id, the author fields and content are returned as text, while
 * createtime, count_zan and zan are stored as strings and parsed on every read, createtime to a
 * long and the other two to int. Because the setters take strings, updating the count locally
 * means writing the number back as text, e.g. setCount_zan(String.valueOf(getCount_zan() + 1)).
 */
package com.valviria.freeport.bean.comment;

import com.valviria.freeport.util.ParseUtils;

/** A comment on a news item (createtime in seconds, zan 1 = liked by me). */
public class CommentData {
    private String id;
    private String user_id;
    private String name;
    private String icon;
    private String content;
    private String createtime;
    private String count_zan;
    private String zan;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreatetime() { return ParseUtils.parseLong(createtime); }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public int getCount_zan() { return ParseUtils.parseInt(count_zan); }
    public void setCount_zan(String count_zan) { this.count_zan = count_zan; }
    public int getZan() { return ParseUtils.parseInt(zan); }
    public void setZan(String zan) { this.zan = zan; }
}
