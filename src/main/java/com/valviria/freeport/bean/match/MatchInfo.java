/*
 * Holds one match record as a plain bean whose snake_case fields and accessors mirror the keys of
 * parsed data, with a list of per-side MatchItem entries. Values are stored as strings; getStatus
 * and each item's getScore convert them to int through ParseUtils.parseInt on every call, so the
 * int view follows whatever string the setter last stored.
 */
package com.valviria.freeport.bean.match;

import com.valviria.freeport.util.ParseUtils;

import java.util.List;

public class MatchInfo {
    private String live_id;
    private String status;
    private String status_txt;
    private String type;
    private String match_class;
    private String match_class_txt;
    private String match_title;
    /**
     * Null until setMatch_info is called; the getter hands back the stored list itself, so changes
     * made through it are seen by this object.
     */
    private List<MatchItem> match_info;

    public String getLive_id() {
        return live_id;
    }

    /**
     * The setter takes a string but the getter returns int; the conversion is left to
     * ParseUtils.parseInt and repeated on each call rather than cached.
     */
    public int getStatus() {
        return ParseUtils.parseInt(status);
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public String getType() {
        return type;
    }

    public String getMatch_class() {
        return match_class;
    }

    public String getMatch_class_txt() {
        return match_class_txt;
    }

    public String getMatch_title() {
        return match_title;
    }

    public List<MatchItem> getMatch_info() {
        return match_info;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMatch_class(String match_class) {
        this.match_class = match_class;
    }

    public void setMatch_class_txt(String match_class_txt) {
        this.match_class_txt = match_class_txt;
    }

    public void setMatch_title(String match_title) {
        this.match_title = match_title;
    }

    public void setMatch_info(List<MatchItem> match_info) {
        this.match_info = match_info;
    }

    /**
     * Declared as an inner class, not static, so code that builds one directly needs an enclosing
     * MatchInfo, as in info.new MatchItem().
     */
    public class MatchItem {
        private String name;
        private String score;
        private String thumb;

        public String getName() {
            return name;
        }

        /**
         * Same pattern as getStatus: the score is stored as text and parsed on each read.
         */
        public int getScore() {
            return ParseUtils.parseInt(score);
        }

        public String getThumb() {
            return thumb;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
