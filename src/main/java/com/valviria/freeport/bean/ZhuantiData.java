/*
 * Holds one topic: its text, images and share payload, plus list, which is a page of HomeNewsData
 * rows. count_zan, zan and collect are kept as strings and read back as int through ParseUtils.
 * images and list are returned as the very list objects that were set, not as copies.
 */
package com.valviria.freeport.bean;

import com.valviria.freeport.util.ParseUtils;
import java.util.List;

/** A special topic and its news. */
public class ZhuantiData {
    private String id;
    private String title;
    private String content;
    private List<String> images;
    private String count_zan;
    private String zan;
    private String collect;
    /**
     * list holds one page only, fetched by page number through CommonModel.getSpecial, so later
     * pages have to be appended by the caller.
     */
    private List<HomeNewsData> list;
    private ShareData share;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    /**
     * count_zan here returns an int, unlike NewsDetail and HomeNewsData, where its getter returns
     * text.
     */
    public int getCount_zan() { return ParseUtils.parseInt(count_zan); }
    public void setCount_zan(String count_zan) { this.count_zan = count_zan; }
    public int getZan() { return ParseUtils.parseInt(zan); }
    public void setZan(String zan) { this.zan = zan; }
    public int getCollect() { return ParseUtils.parseInt(collect); }
    public void setCollect(String collect) { this.collect = collect; }
    public List<HomeNewsData> getList() { return list; }
    public void setList(List<HomeNewsData> list) { this.list = list; }
    public ShareData getShare() { return share; }
    public void setShare(ShareData share) { this.share = share; }
}
