/*
 * Returned in lists by loadTpyyList; oldTpyy is transient, so serialization that honours the
 * modifier leaves it out, and it stays null until setOldTpyy runs.
 */
package com.ixletia.headquarters.data.bean;

public class TpyyInfo {
    private String tpyy, by1;
    private transient String oldTpyy;

    public String getTpyy() { return tpyy; }
    public void setTpyy(String tpyy) { this.tpyy = tpyy; }
    public String getBy1() { return by1; }
    public void setBy1(String by1) { this.by1 = by1; }
    public String getOldTpyy() { return oldTpyy; }
    public void setOldTpyy(String oldTpyy) { this.oldTpyy = oldTpyy; }
}
