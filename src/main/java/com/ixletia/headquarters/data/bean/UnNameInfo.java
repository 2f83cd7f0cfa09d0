/*
 * One read-only int, 0 unless filled; getUnNameInfo returns lists of it.
 */
package com.ixletia.headquarters.data.bean;

public class UnNameInfo {
    private int unnamed1;

    public int getUnnamed1() { return unnamed1; }
}
