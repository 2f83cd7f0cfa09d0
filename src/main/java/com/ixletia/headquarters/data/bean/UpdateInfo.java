/*
 * Read-only record: the three strings stay null and forceUpdate stays false unless the object is
 * filled.
 */
package com.ixletia.headquarters.data.bean;

public class UpdateInfo {
    private String versionCode, url, msg;
    private boolean forceUpdate;

    public String getVersionCode() { return versionCode; }
    public String getUrl() { return url; }
    public String getMsg() { return msg; }
    public boolean isForceUpdate() { return forceUpdate; }
}
