package com.ixletia.headquarters.utils;

import com.ixletia.headquarters.data.bean.UserInfo;

/** The user's rights: by4 = products may be edited, by5 = price periods may be edited. */
public final class UserAuthorityHelper {

    private UserAuthorityHelper() {
    }

    public static boolean hasProductAudit(UserInfo user) {
        return user != null && "1".equals(user.getBy4());
    }

    public static boolean hasSalePriceDateAudit(UserInfo user) {
        return user != null && "1".equals(user.getBy5());
    }
}
