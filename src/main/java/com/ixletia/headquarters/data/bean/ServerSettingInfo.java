/*
 * Immutable holder of a server address, port and companySno: each field is final and set once by
 * the constructor with no parsing or checks, so null or empty values are kept as given.
 */
package com.ixletia.headquarters.data.bean;

public class ServerSettingInfo {
    private final String serverAddress;
    private final String serverPort;
    private final String companySno;

    public ServerSettingInfo(String serverAddress, String serverPort, String companySno) {
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.companySno = companySno;
    }

    public String getServerAddress() { return serverAddress; }
    public String getServerPort() { return serverPort; }
    public String getCompanySno() { return companySno; }
}
