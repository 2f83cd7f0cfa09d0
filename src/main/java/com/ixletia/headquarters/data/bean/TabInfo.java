/*
 * Holds tab titles beside their Fragments; nothing here checks that both are set or that the array
 * and the list have the same length.
 */
package com.ixletia.headquarters.data.bean;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TabInfo {
    private String[] titles;
    private List<Fragment> fragments;

    public String[] getTitles() { return titles; }
    public void setTitles(String[] titles) { this.titles = titles; }
    public List<Fragment> getFragments() { return fragments; }
    public void setFragments(List<Fragment> fragments) { this.fragments = fragments; }
}
