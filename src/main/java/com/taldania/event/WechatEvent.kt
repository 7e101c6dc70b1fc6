/*
 * Wraps a WeChat SendAuth response for delivery on EventBus from WXEntryActivity.
 */
package com.taldania.event

import com.tencent.mm.opensdk.modelmsg.SendAuth

data class WechatEvent(
        var resp: SendAuth.Resp
){

}
