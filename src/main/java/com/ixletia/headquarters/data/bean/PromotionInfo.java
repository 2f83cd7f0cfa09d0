/*
 * Four-string record with no logic; mc has a getter but no setter, so it can be read but not
 * written through this class.
 */
package com.ixletia.headquarters.data.bean;

public class PromotionInfo {
    private String bm, mc, ksrq, jsrq;

    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public String getMc() { return mc; }
    public String getKsrq() { return ksrq; }
    public void setKsrq(String ksrq) { this.ksrq = ksrq; }
    public String getJsrq() { return jsrq; }
    public void setJsrq(String jsrq) { this.jsrq = jsrq; }
}
