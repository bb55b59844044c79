package com.valviria.freeport.bean;

/** The text of a Q&A answer (sent as JSON). */
public class Answer {
    private String text;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
