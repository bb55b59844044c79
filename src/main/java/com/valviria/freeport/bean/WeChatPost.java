/*
 * Binds a pay order passed from a web page, with the fields a WeChat payment request needs. Every
 * field is a string with a getter only.
 */
package com.valviria.freeport.bean;

/** A WeChat pay order from the web page. */
public class WeChatPost {
    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;
    private String out_trade_no;

    public String getAppid() { return appid; }
    public String getNoncestr() { return noncestr; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getSign() { return sign; }
    public String getTimestamp() { return timestamp; }
    public String getOut_trade_no() { return out_trade_no; }

    @Override
    public String toString() {
        // Lists every field except sign, so logging this object does not print the signature.
        return "WeChatPost{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid + ", noncestr=" + noncestr
                + ", timestamp=" + timestamp + ", out_trade_no=" + out_trade_no + "}";
    }
}
