/*
 * Holds seven lists, data1 to data7, each of its own row type, exposed through getters only. The
 * fields start null and nothing in this class fills them, so a caller reading one gets null until
 * something assigns it.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class AllCashierInfo {
    private List<GklxInfo> data1;
    private List<TpyyInfo> data2;
    private List<FjzyyInfo> data3;
    private List<JzbzInfo> data4;
    private List<ZpyyInfo> data5;
    private List<ZddzyyInfo> data6;
    private List<DwszInfo> data7;

    public List<GklxInfo> getData1() { return data1; }
    public List<TpyyInfo> getData2() { return data2; }
    public List<FjzyyInfo> getData3() { return data3; }
    public List<JzbzInfo> getData4() { return data4; }
    public List<ZpyyInfo> getData5() { return data5; }
    public List<ZddzyyInfo> getData6() { return data6; }
    public List<DwszInfo> getData7() { return data7; }
}
