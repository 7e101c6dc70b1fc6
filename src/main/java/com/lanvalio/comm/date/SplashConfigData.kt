/*
 * Carries splash, login and protocol configuration fields. Every field is nullable and defaults to
 * null except isBindMobile, which defaults to false, so absent values read as null. It implements
 * Serializable, which for Java serialization of the whole object also depends on the
 * ProtocolItemData elements in protocolInfoVos being Serializable, as they are.
 */
package com.lanvalio.comm.date

import java.io.Serializable

data class SplashConfigData(
    // 广告地址
    var adForwardUrl: String?=null,
    // 广告图片
    var adImage: String?=null,
    // 业务类型
    var businessType: String?=null,
    // 允许输入验证码错误次数
    var checkInputTimes: Int?=null,
    // configIdentify
    var configIdentify: String?=null,
    // id
    var id: Long?=null,
    // 是否绑定手机号码
    var isBindMobile: Boolean=false,
    // 是否有效登录
    var isLoginEffective: Boolean?=null,
    // 锁定时间
    var lockDuration :Int?= null,
    // 输入验证码锁定
    var lockUserInputTimes :Int?= null,
    // 登录配置identify
    var loginConfigIdentify: String?=null,
    // 登录配置名称
    var loginConfigName: String?=null,
    // 有效登录时间
    var loginEffectiveTime :Int?= null,
    // 协议信息集合
    var protocolInfoVos: ArrayList<ProtocolItemData>?=null,
    // 协议状态
    var protocolStatus :Boolean?= null,
    // 短信类型
    var smsType: String?=null,
    // 标题
    var title: String?=null,
) : Serializable
