/*
 * Returned in lists by LoginRepository.getUserInfoList. All seven fields are strings, and nowdt
 * and lastdt are read-only. Their getters are spelled getNowDT and getLastDT, which differ in case
 * from the field names.
 */
package com.ixletia.headquarters.data.bean;

public class UserInfo {
    private String yhbh, yhmc, dlbh, by4, by5, nowdt, lastdt;

    public String getYhbh() { return yhbh; }
    public void setYhbh(String yhbh) { this.yhbh = yhbh; }
    public String getYhmc() { return yhmc; }
    public void setYhmc(String yhmc) { this.yhmc = yhmc; }
    public String getDlbh() { return dlbh; }
    public void setDlbh(String dlbh) { this.dlbh = dlbh; }
    public String getBy4() { return by4; }
    public void setBy4(String by4) { this.by4 = by4; }
    public String getBy5() { return by5; }
    public void setBy5(String by5) { this.by5 = by5; }
    public String getNowDT() { return nowdt; }
    public String getLastDT() { return lastdt; }
}
