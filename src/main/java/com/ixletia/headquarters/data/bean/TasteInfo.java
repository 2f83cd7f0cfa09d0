/*
 * Returned in lists by CashierRepository.loadTasteData; pzbm is read-only and pxh has no accessor.
 */
package com.ixletia.headquarters.data.bean;

public class TasteInfo {
    private String pzbm, nr;
    private int pxh;

    public String getPzbm() { return pzbm; }
    public String getNr() { return nr; }
    public void setNr(String nr) { this.nr = nr; }
}
