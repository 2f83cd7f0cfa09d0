/*
 * Two mutable static fields shared across the whole process, null until assigned.
 */
package com.ixletia.headquarters;

import com.ixletia.headquarters.data.bean.UserInfo;

public class UserConstants {
    public static UserInfo USER_INFO;
    public static String dlbh;
}
