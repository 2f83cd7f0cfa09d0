/*
 * Holds two String fields; bm can be read and set, while mc can only be read here.
 */
package com.ixletia.headquarters.data.bean;

public class CateDiscountInfo {
    private String bm, mc;

    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public String getMc() { return mc; }
}
