/*
 * Wraps every reply from the server: status decides success, and data stays an untyped Object
 * until a caller asks for it as a list or as an object of a given class. Both parse methods first
 * turn data into JSON text, using it as is when it is already a String and otherwise
 * re-serialising it with fastjson. They then parse that text into the requested class.
 */
package com.valviria.freeport.bean;

import com.alibaba.fastjson.JSON;
import com.valviria.freeport.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/** The server's reply: {"status":200,"message":..,"data":<any>,"pid":..,"page":..,"count_comment":..}. */
public class HttpResult {
    private int status;
    private String message;
    private Object data;
    private String pid;
    private String page;
    private String count_comment;

    /**
     * Only the exact code 200 counts as success, so any other status, including other 2xx codes,
     * is treated as a failure.
     */
    public boolean isSuccess() { return status == 200; }

    /** data as a list of cls (empty when absent or not a list). */
    public <T> List<T> parseList(Class<T> cls) {
        List<T> list = null;
        try {
            // When data holds a JSON object rather than an array, parseArray throws; the catch
            // prints the error and leaves list null.
            if (data != null) list = JSON.parseArray(data instanceof String ? (String) data : JSON.toJSONString(data), cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers can iterate the result without a null check, because an absent data field and a
        // failed parse both come back as an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /** data as a cls (null when absent). */
    public <T> T parseObject(Class<T> cls) {
        if (data == null) return null;
        // Unlike parseList, this method has no catch, so malformed data or a shape that does not
        // fit cls throws to the caller.
        return JSON.parseObject(data instanceof String ? (String) data : JSON.toJSONString(data), cls);
    }

    public int getIntPid() { return ParseUtils.parseInt(pid); }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public int getPage() { return ParseUtils.parseInt(page); }
    public void setPage(String page) { this.page = page; }
    public int getCount_comment() { return ParseUtils.parseInt(count_comment); }
    public void setCount_comment(String count_comment) { this.count_comment = count_comment; }
}
