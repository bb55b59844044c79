/*
 * Binds one user as the server sends it, used both for the signed-in user and for other users in
 * lists. Identity fields, display fields, both tokens and balance are kept as strings. type,
 * authentication, the three counters and follow are stored as strings and parsed to int through
 * ParseUtils on each read, so those getters and setters differ in type.
 */
package com.valviria.freeport.bean;

import com.valviria.freeport.util.ParseUtils;

/** A user (the signed-in one, an author, a follower). */
public class UserBean {
    private String id;
    private String name;
    private String icon;
    /**
     * token and shop_token are separate values with separate accessors, and the class keeps them
     * side by side without linking them.
     */
    private String token;
    private String shop_token;
    private String type;
    private String authentication;
    private String authentication_name;
    /**
     * balance is never parsed here, so decimal text reaches the caller exactly as sent; for
     * example "12.50" stays "12.50".
     */
    private String balance;
    private String count_publish;
    private String count_follow;
    private String count_fans;
    private String follow;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getShop_token() { return shop_token; }
    public void setShop_token(String shop_token) { this.shop_token = shop_token; }
    /**
     * type is parsed to an int on each call, so compare it as a number rather than as the text
     * passed to setType.
     */
    public int getType() { return ParseUtils.parseInt(type); }
    public void setType(String type) { this.type = type; }
    public int getAuthentication() { return ParseUtils.parseInt(authentication); }
    public void setAuthentication(String authentication) { this.authentication = authentication; }
    public String getAuthentication_name() { return authentication_name; }
    public void setAuthentication_name(String authentication_name) { this.authentication_name = authentication_name; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public int getCount_publish() { return ParseUtils.parseInt(count_publish); }
    public void setCount_publish(String count_publish) { this.count_publish = count_publish; }
    public int getCount_follow() { return ParseUtils.parseInt(count_follow); }
    public void setCount_follow(String count_follow) { this.count_follow = count_follow; }
    public int getCount_fans() { return ParseUtils.parseInt(count_fans); }
    public void setCount_fans(String count_fans) { this.count_fans = count_fans; }
    /**
     * follow is read as an int from the stored text, so after setFollow("1") the getter parses "1"
     * and returns 1.
     */
    public int getFollow() { return ParseUtils.parseInt(follow); }
    public void setFollow(String follow) { this.follow = follow; }
}
