/*
 * Holds two lists, data1 and data2, of ProCateInfo and ProductInfo rows, with getters only.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class AllProAndCateInfo {
    private List<ProCateInfo> data1;
    private List<ProductInfo> data2;

    public List<ProCateInfo> getData1() { return data1; }
    public List<ProductInfo> getData2() { return data2; }
}
