/*
 * Tells whether a list is non-null and has at least one element.
 */
package com.dorbetor.manager.usercenter.Utils;

import java.util.List;

public class UserCenterUtils {

    public static boolean isNoEmptyList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
