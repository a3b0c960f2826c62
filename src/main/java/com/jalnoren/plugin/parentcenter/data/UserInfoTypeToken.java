/*
 * Gson TypeToken carrying the UserInfoBean type, which the UserManager constructor hands to
 * JsonUtils.fromJson.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<UserInfoBean> {
    final UserManager owner;

    UserInfoTypeToken(UserManager owner) {
        this.owner = owner;
    }
}
