/*
 * Binds a reply holding one page of posts: status and message as sent, and data already typed as a
 * list of HomeNewsData rows. Because data is typed directly, no second parse step like
 * HttpResult's is needed.
 */
package com.valviria.freeport.bean;

import java.util.List;

/** A page of community posts. */
public class Liaoba {
    private int status;
    private String message;
    private List<HomeNewsData> data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<HomeNewsData> getData() { return data; }
    public void setData(List<HomeNewsData> data) { this.data = data; }
}
