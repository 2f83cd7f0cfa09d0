package com.ixletia.headquarters.data.repository;

import android.app.Application;

import com.ixletia.headquarters.data.bean.ServerTime;
import com.ixletia.headquarters.data.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;

public class LoginRepository extends BaseRepository {
    private static final String UPDATE_URL = "http://update.example/headquarters/update.json";
    private static final LoginRepository INSTANCE = new LoginRepository();

    public static LoginRepository getInstance(Application application) {
        return INSTANCE;
    }

    public Observable<List<UserInfo>> getUserInfoList(String data) {
        return request(service().getUserInfoList(body(data)));
    }

    /** @return the SMS gateway's answer, trimmed ("ok" when sent) */
    public Observable<String> sendMobileCode(String url) {
        return schedule(service().getNoUrlRequest(url).map(response -> response.string().trim()));
    }

    /** @param url an absolute opensql URL carrying its own data, db_name and version */
    public Observable<List<ServerTime>> settingConfig(String url) {
        return request(service().settingConfig(url));
    }

    /** @return the text of the update file */
    public Observable<String> checkVersion() {
        return schedule(service().getNoUrlRequest(UPDATE_URL).map(response -> response.string()));
    }
}
