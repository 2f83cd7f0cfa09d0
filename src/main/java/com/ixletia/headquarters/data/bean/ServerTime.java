package com.ixletia.headquarters.data.bean;

public class ServerTime {
    private String datetime;

    public String getDateTime() { return datetime; }
}
