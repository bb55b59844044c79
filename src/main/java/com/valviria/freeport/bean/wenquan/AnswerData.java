/*
 * Bean for one answer option, linked to its question through question_id; all four fields stay
 * strings with plain accessors, including if_delete, which is returned without conversion.
 */
package com.valviria.freeport.bean.wenquan;

public class AnswerData {
    private String id;
    private String if_delete;
    private String name;
    private String question_id;

    public String getId() {
        return this.id;
    }

    public String getIf_delete() {
        return this.if_delete;
    }

    public String getName() {
        return this.name;
    }

    public String getQuestion_id() {
        return this.question_id;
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

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
}
