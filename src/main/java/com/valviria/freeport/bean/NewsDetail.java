/*
 * Holds one article as the server sends it. can_comment, zan, follow, collect and count_comment
 * are stored as strings and parsed to int by their getters through ParseUtils. sham_view,
 * createtime and count_zan are returned as the raw text. user and share point to the author and
 * the share payload, and adv holds ad rows.
 */
package com.valviria.freeport.bean;

import com.valviria.freeport.util.ParseUtils;
import java.util.List;

/** A news article. */
public class NewsDetail {
    private String id;
    private String title;
    private String web_url;
    private String if_original;
    private String sham_view;
    /**
     * Here createtime is returned as text, whereas HomeNewsData and NewsMore return their
     * createtime as a parsed long, so callers must convert it themselves.
     */
    private String createtime;
    private String user_id;
    /**
     * count_zan stays a String in this class, while HomeNewsData returns it as text and
     * ZhuantiData returns it as int.
     */
    private String count_zan;
    /**
     * can_comment is read as an int, so a check such as getCan_comment() == 1 compares the parsed
     * number, not the text passed to the setter.
     */
    private String can_comment;
    private String zan;
    private String follow;
    private String collect;
    private String count_comment;
    private UserBean user;
    private ShareData share;
    /**
     * Ad rows reuse the feed item class, so each one carries the full HomeNewsData field set,
     * including its type.
     */
    private List<HomeNewsData> adv;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getWeb_url() { return web_url; }
    public void setWeb_url(String web_url) { this.web_url = web_url; }
    public String getIf_original() { return if_original; }
    public void setIf_original(String if_original) { this.if_original = if_original; }
    public String getSham_view() { return sham_view; }
    public void setSham_view(String sham_view) { this.sham_view = sham_view; }
    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getCount_zan() { return count_zan; }
    public void setCount_zan(String count_zan) { this.count_zan = count_zan; }
    public int getCan_comment() { return ParseUtils.parseInt(can_comment); }
    public void setCan_comment(String can_comment) { this.can_comment = can_comment; }
    public int getZan() { return ParseUtils.parseInt(zan); }
    public void setZan(String zan) { this.zan = zan; }
    public int getFollow() { return ParseUtils.parseInt(follow); }
    public void setFollow(String follow) { this.follow = follow; }
    public int getCollect() { return ParseUtils.parseInt(collect); }
    public void setCollect(String collect) { this.collect = collect; }
    public int getCount_comment() { return ParseUtils.parseInt(count_comment); }
    public void setCount_comment(String count_comment) { this.count_comment = count_comment; }
    public UserBean getUser() { return user; }
    public void setUser(UserBean user) { this.user = user; }
    public ShareData getShare() { return share; }
    public void setShare(ShareData share) { this.share = share; }
    public List<HomeNewsData> getAdv() { return adv; }
    public void setAdv(List<HomeNewsData> adv) { this.adv = adv; }
}
