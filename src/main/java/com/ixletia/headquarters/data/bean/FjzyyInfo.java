/*
 * Holds the String fjzyy plus a second, transient String that sits beside it.
 */
package com.ixletia.headquarters.data.bean;

public class FjzyyInfo {
    private String fjzyy;
    /**
     * Left out by serialization that honors the transient modifier, and null until setOldFjzyy is
     * called.
     */
    private transient String oldFjzyy;

    public String getFjzyy() { return fjzyy; }
    public void setFjzyy(String fjzyy) { this.fjzyy = fjzyy; }
    public String getOldFjzyy() { return oldFjzyy; }
    public void setOldFjzyy(String oldFjzyy) { this.oldFjzyy = oldFjzyy; }
}
