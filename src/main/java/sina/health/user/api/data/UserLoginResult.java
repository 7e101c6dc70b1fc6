/*
 * Pairs a token string with a UserInfoResult user record. Both the class and all of its accessors
 * are final, so subclasses cannot override how either value is stored or returned.
 */
package sina.health.user.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;

public final class UserLoginResult extends BaseSinaHealthResult {
    private String token;
    private UserInfoResult userInfo;

    public final String getToken() {
        return token;
    }

    public final UserInfoResult getUserInfo() {
        return userInfo;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUserInfo(UserInfoResult userInfoResult) {
        this.userInfo = userInfoResult;
    }
}
