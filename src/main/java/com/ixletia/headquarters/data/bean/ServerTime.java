/*
 * One datetime string with no accessors; LoginRepository.settingConfig returns lists of it.
 */
package com.ixletia.headquarters.data.bean;

public class ServerTime {
    private String datetime;

}
