/*
 * Bean for a whole questionnaire: its questions in data, its time window and its state values.
 * Strings are turned into numbers only when read: start_time and end_time through
 * ParseUtils.parseLong, status and questionnaire_status through ParseUtils.parseInt, so the
 * setters accept whatever text arrives and any parse handling happens at each getter call.
 */
package com.valviria.freeport.bean.wenquan;

import com.valviria.freeport.util.ParseUtils;

import java.util.List;

public class Questionnaire {
    /**
     * Each QuestionData here points back by questionnaire_id; the list is returned as stored, with
     * no copy made by this class.
     */
    private List<QuestionData> data;
    private String end_time;
    private String id;
    private String if_delete;
    private String img_url;
    private String name;
    private String questionnaire_status;
    private String start_time;
    private String status;
    private String status_txt;

    public List<QuestionData> getData() {
        return this.data;
    }

    /**
     * Returned as long because it goes through parseLong; nothing here converts the unit, so it is
     * whatever the source string holds.
     */
    public long getEnd_time() {
        return ParseUtils.parseLong(this.end_time);
    }

    public String getId() {
        return this.id;
    }

    public String getIf_delete() {
        return this.if_delete;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Two separate status values exist, questionnaire_status and status, each parsed on its own;
     * status_txt is kept beside them as text.
     */
    public int getQuestionnaire_status() {
        return ParseUtils.parseInt(this.questionnaire_status);
    }

    public long getStart_time() {
        return ParseUtils.parseLong(this.start_time);
    }

    public int getStatus() {
        return ParseUtils.parseInt(this.status);
    }

    public String getStatus_txt() {
        return this.status_txt;
    }

    public void setData(List<QuestionData> data) {
        this.data = data;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIf_delete(String if_delete) {
        this.if_delete = if_delete;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionnaire_status(String questionnaire_status) {
        this.questionnaire_status = questionnaire_status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }
}
