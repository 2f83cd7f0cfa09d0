/*
 * Holds three typed lists in data1 to data3, with getters only. The DepartModel rows in data3 each
 * carry a transient select flag.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class AllCateDiscountInfo {
    private List<CateDiscountInfo> data1;
    private List<ProCateInfo> data2;
    private List<DepartModel> data3;

    public List<CateDiscountInfo> getData1() { return data1; }
    public List<ProCateInfo> getData2() { return data2; }
    public List<DepartModel> getData3() { return data3; }
}
