/*
 * Holds bmbh and bmmc as Strings with getters and setters. These are the same two fields
 * DepartModel has, without its select flag.
 */
package com.ixletia.headquarters.data.bean;

public class CbszInfo {
    private String bmbh, bmmc;

    public String getBmbh() { return bmbh; }
    public void setBmbh(String bmbh) { this.bmbh = bmbh; }
    public String getBmmc() { return bmmc; }
    public void setBmmc(String bmmc) { this.bmmc = bmmc; }
}
