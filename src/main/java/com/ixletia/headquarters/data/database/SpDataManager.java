/*
 * Singleton over the private SharedPreferences file "headquarters": each getter reads one key, and
 * each saver writes one key with apply(), which updates memory at once and writes to disk in the
 * background. String reads fall back to "" when a key is absent, and the two booleans default to
 * false for PRIVACY and true for MOBILE_LOGIN_TYPE. The server address, port and companySno feed
 * getBaseUrl, and companySno also feeds the db_name of every request through BaseRepository.body.
 */
package com.ixletia.headquarters.data.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixletia.headquarters.App;

/** Settings kept across starts; the preferences are looked up on every call so they follow the current App. */
public class SpDataManager {
    private static final String NAME = "headquarters";
    private static final String SERVER_ADDRESS = "server_address";
    private static final String SERVER_PORT = "server_port";
    private static final String COMPANY_SNO = "company_sno";
    private static final String BASE_URL = "base_url";
    private static final String USER_NO = "user_no";
    private static final String USER_NAME = "user_name";
    private static final String MOBILE = "mobile";
    private static final String ACCOUNT = "account";
    private static final String PRIVACY = "privacy";
    private static final String MOBILE_LOGIN_TYPE = "mobile_login_type";

    /**
     * Created eagerly when the class loads; it holds no fields of its own, so all state lives in
     * the preferences file.
     */
    private static final SpDataManager INSTANCE = new SpDataManager();

    public static SpDataManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a missing key, so callers can test isEmpty() without a null check.
     */
    private String get(String key) {
        return sp().getString(key, "");
    }

    private void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getServerAddress() { return get(SERVER_ADDRESS); }
    public void saveServerAddress(String value) { put(SERVER_ADDRESS, value); }
    public String getServerPort() { return get(SERVER_PORT); }
    public void saveServerPort(String value) { put(SERVER_PORT, value); }
    public String getCompanySno() { return get(COMPANY_SNO); }
    public void saveCompanySno(String value) { put(COMPANY_SNO, value); }
    /** The saved server's address, also when only its address and port were saved (another app's start). */
    public String getBaseUrl() {
        String address = getServerAddress();
        return address.isEmpty() ? get(BASE_URL) : "http://" + address + ":" + getServerPort() + "/";
    }

    public void saveBaseUrl(String value) { put(BASE_URL, value); }
    public void saveUserNo(String value) { put(USER_NO, value); }
    public void saveUserName(String value) { put(USER_NAME, value); }
    public String getMobile() { return get(MOBILE); }
    public void saveMobile(String value) { put(MOBILE, value); }
    public String getAccount() { return get(ACCOUNT); }
    public void saveAccount(String value) { put(ACCOUNT, value); }

    public boolean getPrivacy() {
        return sp().getBoolean(PRIVACY, false);
    }

    public void savePrivacy(boolean value) {
        sp().edit().putBoolean(PRIVACY, value).apply();
    }

    /** Mobile login is the default until the user has logged in another way. */
    public boolean getIsMobileLoginType() {
        return sp().getBoolean(MOBILE_LOGIN_TYPE, true);
    }

    public void saveIsMobileLoginType(boolean value) {
        sp().edit().putBoolean(MOBILE_LOGIN_TYPE, value).apply();
    }
}
