package com.valviria.freeport.bean.dashiji;

import com.valviria.freeport.util.ParseUtils;

/** An event of the chronicle. */
public class Dashiji {
    private String time;
    private String title;

    /** The event's time in ms (the server may send seconds). */
    public long getTime() {
        long t = ParseUtils.parseLong(time);
        return t < 100000000000L ? t * 1000 : t;
    }
    public void setTime(String time) { this.time = time; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
