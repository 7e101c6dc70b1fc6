package com.brivonex.mine_export

/**
 * 我的模块路由
 */
object MineRouterPath {
    /**
     * 模块fragment
     */
    const val MINE_FRAGMENT = "/mine/MineFragment"
    /**
     * 设置
     */
    const val MINE_SETTING = "/mine/SetActivity"

    /**
     * 关于我们
     */
    const val ABOUT_US = "/mine/AboutUsActivity"
    /**
     * 账号管理
     */
    const val ACCOUNT_MANAGER = "/mine/AccountManagerActivity"
    /**
     * 修改手机号
     */
    const val CHANGE_PHONE = "/mine/ChangePhoneActivity"
    /**
     * 修改昵称
     */
    const val CHANGE_NICKNAME = "/mine/ChangeNicknameActivity"
    /**
     * 注销帐号
     */
    const val LOGOUT_ACCOUNT = "/mine/LogoutAccountCodeActivity"
    /**
     * 注销帐号-输入验证码
     */
    const val LOGOUT_ACCOUNT_CODE = "/mine/LogoutAccountActivity"

}
