/*
 * Login request data: loginType is set at construction, tel, mobile and checkNum default to empty
 * strings, and the rest to null.
 */
package sina.health.user.api.data

data class UserLoginBody(var loginType: String) {

    var tel: String = ""

    var mobile: String = ""

    var checkNum: String = ""

    var openId: String? = null


    var accesToken: String? = null

    var refreshToken: String? = null

    var expiresTime: String? = null

    var bindType: String? = null

}
