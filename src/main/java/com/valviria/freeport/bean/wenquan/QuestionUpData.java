/*
 * Carries a filled-in questionnaire for upload: the questionnaire id, the user id and the answers
 * as a Questionnaire object, which CommonModel.submit_questionnaire sends as JSON.
 */
package com.valviria.freeport.bean.wenquan;

/** A user's filled-in questionnaire. */
public class QuestionUpData {
    private String id;
    private String user_id;
    private Questionnaire data;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public Questionnaire getData() { return data; }
    public void setData(Questionnaire data) { this.data = data; }
}
