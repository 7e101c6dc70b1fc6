/*
 * Holds one user's login data in a single data class: the session token with its deadline, expiry
 * and refresh values, profile details, linked social account details and region names and codes.
 * Every property is nullable and defaults to an empty string, zero or false, so an instance can be
 * built with no arguments.
 */
package com.brivonex.login_export.data

/**
 * Only registered and nickName are read-only after construction, so changing them needs copy();
 * all other properties can be reassigned in place.
 */
data class LoginData (
    var token: String? = "",
    var  userType : String? = "",
    var  account : String? = "",
    var  realName : String? = "",
    var  avatar : String? = "",
    var  email : String? = "",
    var  phone : String? = "",
    var  sex : Int? = 0,
    var  birthday : String? = "",
    var  userId : String? = "",
    var  userName : String? = "",
    var  needPhone : Boolean? = false,
    var  passWorded : Boolean? = false,
    var  deadLine : String? = "",
    var  expire : Long? = 0L,
    var  refreshDeadLine : String? = "",
    var  refreshExpire : Long? = 0L,
    var  refreshToken : String? = "",
    var  registeredWeiBo : Boolean? = false,
    var  registeredWeChat : Boolean? = false,
    var  registeredInFirstTime : Boolean? = false,
    val  registered : Boolean? = false,
    val  nickName : String? = "",
    var  weiboNickname : String? = "",
    var  weiBoAvatar : String? = "",
    var  weiboUid : String? = "",
    var  wexinNickname : String? = "",
    var  weiXinAvatar : String? = "",
    var  unionId : String? = "",
    var  area : String? = "",
    var  areaCode : String? = "",
    var  city : String? = "",
    var  cityCode : String? = "",
    var  province : String? = "",
    var  provinceCode : String? = "",
)
