/*
 * Bean for one question of a questionnaire: it carries its answer texts as a list of strings, its
 * parent's id in questionnaire_id, and a type string that getType turns into an int through
 * ParseUtils.parseInt.
 */
package com.valviria.freeport.bean.wenquan;

import com.valviria.freeport.util.ParseUtils;

import java.util.List;

public class QuestionData {
    /**
     * Answer options are held here as plain strings, not as AnswerData objects; the field is null
     * until setAnswers is called.
     */
    private List<String> answers;
    private String id;
    private String if_delete;
    private String name;
    private String questionnaire_id;
    private String type;

    public List<String> getAnswers() {
        return this.answers;
    }

    public String getId() {
        return this.id;
    }

    public String getIf_delete() {
        return this.if_delete;
    }

    public String getName() {
        return this.name;
    }

    public String getQuestionnaire_id() {
        return this.questionnaire_id;
    }

    /**
     * Parsed on each call; the stored value stays the raw string given to setType.
     */
    public int getType() {
        return ParseUtils.parseInt(this.type);
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIf_delete(String if_delete) {
        this.if_delete = if_delete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionnaire_id(String questionnaire_id) {
        this.questionnaire_id = questionnaire_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
