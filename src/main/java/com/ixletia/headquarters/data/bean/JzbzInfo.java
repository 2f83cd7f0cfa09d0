/*
 * Holds two String fields, bm and bz, that can be read and set, both null until assigned.
 */
package com.ixletia.headquarters.data.bean;

public class JzbzInfo {
    private String bm, bz;

    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public String getBz() { return bz; }
    public void setBz(String bz) { this.bz = bz; }
}
