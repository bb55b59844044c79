/*
 * Binds a profile reply whose data is already typed as a UserBean. status stays the raw code, and
 * this class has no success check of its own.
 */
package com.valviria.freeport.bean;

/** A user's profile reply. */
public class MyInfo {
    private int status;
    private String message;
    private UserBean data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public UserBean getData() { return data; }
    public void setData(UserBean data) { this.data = data; }
}
