/*
 * Holds bmbh and bmmc as Strings, plus a boolean select flag with its own accessors.
 */
package com.ixletia.headquarters.data.bean;

public class DepartModel {
    private String bmbh, bmmc;
    /**
     * Marked transient, so serialization that honors the modifier skips it. It starts false on
     * each new object.
     */
    private transient boolean select;

    public String getBmbh() { return bmbh; }
    public void setBmbh(String bmbh) { this.bmbh = bmbh; }
    public String getBmmc() { return bmmc; }
    public void setBmmc(String bmmc) { this.bmmc = bmmc; }

    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
