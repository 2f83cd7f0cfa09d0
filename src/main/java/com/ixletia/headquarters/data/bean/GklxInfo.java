/*
 * Holds the String gklx plus a transient companion String.
 */
package com.ixletia.headquarters.data.bean;

public class GklxInfo {
    private String gklx;
    /**
     * Skipped by serialization that honors transient, and null until setOldGklx assigns it.
     */
    private transient String oldGklx;

    public String getGklx() { return gklx; }
    public void setGklx(String gklx) { this.gklx = gklx; }
    public String getOldGklx() { return oldGklx; }
    public void setOldGklx(String oldGklx) { this.oldGklx = oldGklx; }
}
