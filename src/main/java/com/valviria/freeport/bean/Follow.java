/*
 * Holds the status, message and user list of one fans or followed page; data stays null until it
 * is set.
 */
package com.valviria.freeport.bean;

import java.util.List;

/** A page of followed users or fans. */
public class Follow {
    private int status;
    private String message;
    private List<UserBean> data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<UserBean> getData() { return data; }
    public void setData(List<UserBean> data) { this.data = data; }
}
