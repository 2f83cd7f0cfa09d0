/*
 * Plain two-string record, bm and nr, returned in lists by ProductRepository.loadAllProAttr.
 */
package com.ixletia.headquarters.data.bean;

public class ProAttrInfo {
    private String bm, nr;

    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public String getNr() { return nr; }
    public void setNr(String nr) { this.nr = nr; }
}
