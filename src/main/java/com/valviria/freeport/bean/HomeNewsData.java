/*
 * Carries one feed item parsed from the server's JSON, with one flat set of fields shared by every
 * type of row. Counts, flags and times arrive as strings and stay stored as strings, and their
 * getters parse them on each call through ParseUtils, so such a getter returns int or long while
 * the matching setter takes a String. Items can nest: list, hot_data and rank_data hold further
 * HomeNewsData, while follow_users, data and user_list hold UserBean, so one item can stand for a
 * whole group row.
 */
package com.valviria.freeport.bean;

import com.valviria.freeport.util.ParseUtils;
import java.util.List;

/** A feed item; type picks its row (news, video, live, special, adv, liaoba, question ...). Times are in seconds. */
public class HomeNewsData {
    private String id;
    /**
     * type is kept as raw text and never parsed here, so choosing a row compares strings, not
     * numbers.
     */
    private String type;
    private String liaoba_type;
    private String title;
    private String name;
    private String img;
    private String url;
    private String app_url;
    private String video_url;
    private String video_time;
    private String content;
    private String description;
    private String question_id;
    private String highlight_text;
    private String label_id;
    private String label_name;
    private String status;
    private String status_text;
    private String user_id;
    private String pid;
    /**
     * start_time is read two ways from this one field: getStart_time returns the text and
     * getLong_Start_time returns the parsed value, so the two can never disagree.
     */
    private String start_time;
    private String count_zan;
    /**
     * From here most count and flag fields are strings read back as numbers by their getters. A
     * field the JSON never set stays null, and that null is handed to ParseUtils as is.
     */
    private String count_comment;
    private String sham_view;
    private String zan;
    private String if_top;
    private String if_hot;
    private String is_follow_auth;
    private String file_type;
    private String count_answer;
    private String pages;
    private String show_num;
    /**
     * height is the only numeric field stored as an int, set and read with no parsing, and it
     * stays 0 until setHeight is called.
     */
    private int height;
    private String pearl_num;
    /**
     * createtime is in seconds, per the class comment, and getCreatetime returns it as a long.
     * Multiply it by 1000 before treating it as Java milliseconds, so 120 becomes 120000.
     */
    private String createtime;
    private String adv_start_time;
    private List<String> images;
    private List<String> tj_images;
    /**
     * These child lists use this same class, so a row can carry a nested feed, and the type puts
     * no limit on how deep that nesting goes.
     */
    private List<HomeNewsData> list;
    private List<HomeNewsData> hot_data;
    private List<HomeNewsData> rank_data;
    /**
     * These three user lists are separate fields with separate accessors, and nothing here merges
     * them or checks them for duplicates.
     */
    private List<UserBean> follow_users;
    private List<UserBean> data;
    private List<UserBean> user_list;
    private UserBean user;
    /**
     * share is the payload a share action sends for this item; it stays null when the JSON has
     * none.
     */
    private ShareData share;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getLiaoba_type() { return liaoba_type; }
    public void setLiaoba_type(String liaoba_type) { this.liaoba_type = liaoba_type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getApp_url() { return app_url; }
    public void setApp_url(String app_url) { this.app_url = app_url; }
    public String getVideo_url() { return video_url; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public String getVideo_time() { return video_time; }
    public void setVideo_time(String video_time) { this.video_time = video_time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getQuestion_id() { return question_id; }
    public void setQuestion_id(String question_id) { this.question_id = question_id; }
    public String getHighlight_text() { return highlight_text; }
    public void setHighlight_text(String highlight_text) { this.highlight_text = highlight_text; }
    public String getLabel_id() { return label_id; }
    public void setLabel_id(String label_id) { this.label_id = label_id; }
    public String getLabel_name() { return label_name; }
    public void setLabel_name(String label_name) { this.label_name = label_name; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getStatus_text() { return status_text; }
    public void setStatus_text(String status_text) { this.status_text = status_text; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getCount_zan() { return count_zan; }
    public void setCount_zan(String count_zan) { this.count_zan = count_zan; }
    /**
     * The text is parsed on every call and the parsed value is not cached, so the stored field
     * keeps the original string.
     */
    public int getCount_comment() { return ParseUtils.parseInt(count_comment); }
    public void setCount_comment(String count_comment) { this.count_comment = count_comment; }
    public int getSham_view() { return ParseUtils.parseInt(sham_view); }
    public void setSham_view(String sham_view) { this.sham_view = sham_view; }
    public int getZan() { return ParseUtils.parseInt(zan); }
    public void setZan(String zan) { this.zan = zan; }
    /**
     * if_top, if_hot and is_follow_auth are flags exposed as int, so compare them numerically
     * rather than as the text given to their setters.
     */
    public int getIf_top() { return ParseUtils.parseInt(if_top); }
    public void setIf_top(String if_top) { this.if_top = if_top; }
    public int getIf_hot() { return ParseUtils.parseInt(if_hot); }
    public void setIf_hot(String if_hot) { this.if_hot = if_hot; }
    public int getIs_follow_auth() { return ParseUtils.parseInt(is_follow_auth); }
    public void setIs_follow_auth(String is_follow_auth) { this.is_follow_auth = is_follow_auth; }
    public int getFile_type() { return ParseUtils.parseInt(file_type); }
    public void setFile_type(String file_type) { this.file_type = file_type; }
    public int getCount_answer() { return ParseUtils.parseInt(count_answer); }
    public void setCount_answer(String count_answer) { this.count_answer = count_answer; }
    public int getPages() { return ParseUtils.parseInt(pages); }
    public void setPages(String pages) { this.pages = pages; }
    public int getShow_num() { return ParseUtils.parseInt(show_num); }
    public void setShow_num(String show_num) { this.show_num = show_num; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getPearl_num() { return ParseUtils.parseInt(pearl_num); }
    public void setPearl_num(String pearl_num) { this.pearl_num = pearl_num; }
    /**
     * createtime and adv_start_time are parsed with parseLong, not parseInt, so second values
     * larger than the int range are still read without overflow.
     */
    public long getCreatetime() { return ParseUtils.parseLong(createtime); }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public long getAdv_start_time() { return ParseUtils.parseLong(adv_start_time); }
    public void setAdv_start_time(String adv_start_time) { this.adv_start_time = adv_start_time; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public List<String> getTj_images() { return tj_images; }
    public void setTj_images(List<String> tj_images) { this.tj_images = tj_images; }
    public List<HomeNewsData> getList() { return list; }
    public void setList(List<HomeNewsData> list) { this.list = list; }
    public List<HomeNewsData> getHot_data() { return hot_data; }
    public void setHot_data(List<HomeNewsData> hot_data) { this.hot_data = hot_data; }
    public List<HomeNewsData> getRank_data() { return rank_data; }
    public void setRank_data(List<HomeNewsData> rank_data) { this.rank_data = rank_data; }
    public List<UserBean> getFollow_users() { return follow_users; }
    public void setFollow_users(List<UserBean> follow_users) { this.follow_users = follow_users; }
    public List<UserBean> getData() { return data; }
    public void setData(List<UserBean> data) { this.data = data; }
    public List<UserBean> getUser_list() { return user_list; }
    public void setUser_list(List<UserBean> user_list) { this.user_list = user_list; }
    public UserBean getUser() { return user; }
    public void setUser(UserBean user) { this.user = user; }
    public ShareData getShare() { return share; }
    public void setShare(ShareData share) { this.share = share; }

    /** start_time as a number (seconds). */
    public long getLong_Start_time() { return ParseUtils.parseLong(start_time); }
}
