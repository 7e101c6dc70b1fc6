/*
 * Holds one protocol's name and address, both defaulting to empty strings, and is Serializable.
 */
package com.lanvalio.comm.date

import java.io.Serializable

data class ProtocolItemData(
    //协议地址
    var protocolAddress:String="",
    //协议名称
    var protocolName:String="",
) : Serializable
