/*
 * Read-only pair from loadSetMealDetail, with SetMealInfo rows in data1 and SetMealChildItemInfo
 * rows in data2.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class SetMealDetailInfo {
    private List<SetMealInfo> data1;
    private List<SetMealChildItemInfo> data2;

    public List<SetMealInfo> getData1() { return data1; }
    public List<SetMealChildItemInfo> getData2() { return data2; }
}
