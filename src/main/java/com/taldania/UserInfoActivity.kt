package com.taldania

import androidx.appcompat.app.AppCompatActivity

/**
 * Named by WeChatServiceImp.getUserInfoFromWeChat (extras openId, accessToken, refreshToken,
 * scope); nothing in the app calls that method, so this screen holds nothing and is not declared
 * in the manifest.
 */
class UserInfoActivity : AppCompatActivity()
