/*
 * Plain getters and setters over one parsed Q&A page. The entries reuse HomeNewsData rather than a
 * type of their own. data stays null until it is set.
 */
package com.valviria.freeport.bean;

import java.util.List;

/** A page of the Q&A list (status, message, data, page, pid). */
public class AskList {
    private int status;
    private String message;
    private List<HomeNewsData> data;
    private int page;
    private int pid;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<HomeNewsData> getData() { return data; }
    public void setData(List<HomeNewsData> data) { this.data = data; }
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
}
