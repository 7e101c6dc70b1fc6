/*
 * Holds a user's summary counts as nullable strings defaulting to "0", plus a nullable BigDecimal
 * amount that formatDecimal renders as text.
 */
package com.brivonex.mine.data

import java.math.BigDecimal

data class MinePersonalStatData(
    val userCouponCount: String? = "0",//优惠券或卡的数量
    val userHealthCoinAmount: String? = "0",// 健康币
    val userPoints: String? = "0",// 会员
    val userPointAmount: BigDecimal? = null,//钱包
    val userMyCommunityCount: String? = "0",// 我的社区
    val userMyDoctorCount: String? = "0",// 我的问诊
    val userMyGoodsBoxCount: String? = "0",// 药品盒子
    val userMyFavoriteCount: String? = "0",// 我的关注
    val userShoppingCardCount: String? = "0"// 购物车
) {
    fun formatDecimal(value: BigDecimal?): String {
        // A null value yields an empty string.
        return if (value == null) "" else {
            val v = value.stripTrailingZeros()
            // Whole numbers lose their trailing zeros, e.g. 12.00 gives "12"; any other value
            // keeps its original scale, so 12.50 stays "12.50".
            if (v.scale() <= 0) {
                v.toPlainString()
            } else value.toPlainString()

        }
    }
}
