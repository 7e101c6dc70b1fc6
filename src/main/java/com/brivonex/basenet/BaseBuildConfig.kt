/*
 * Decides the app environment and turns it into the hosts and page URLs the rest of the app calls.
 * env reads the DEFAULT_ENV manifest meta-data and the CONFIG_ENV value kept through DataUtil, and
 * writes CONFIG_ENV back on each read. domain, h5Domain, openDomain and getUpgradeDomain then pick
 * the cusEvn host or a fixed production host. Every base URL and path helper recomputes from env
 * on each call, so a changed CONFIG_ENV takes effect on the next call.
 */
package com.brivonex.basenet

import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.util.AndroidUtil

/**
 * 基础配置类
 * 域名地址和应用环境配置
 */
object BaseBuildConfig {
    /**
     * Environment keys that env may return. Of these, only cusEvn changes which host the domain
     * getters pick, so uat, test, dev and the rebuild keys all resolve to the production hosts.
     */
    const val product = "product"//线上
    const val uat = "uat"//线上测试
    const val test = "test"//提测
    const val dev = "dev"//内测
    const val rebuildDev = "rebuildDev"//重构开发
    const val rebuildTest = "rebuildTest"//重构提测
    const val cusEvn = "cusEvn"
    const val currentEvn = product

    /**
     * Holds the CONFIG_ENV value during env; env overwrites it on every non-product read, so it is
     * not a cache between reads.
     */
    private var mConfigEnv: String? = null
    /**
     * Manifest meta-data key read by getDefaultEnv, separate from the CONFIG_ENV storage key that
     * env reads and writes.
     */
    private const val DEFAULT_ENV = "DEFAULT_ENV" //APP 环境key

    /**
     * 线上
     */
    const val domainNameUrlProduct = "https://health.medcare.example/"
    /**
     * openDomain returns this for every environment except cusEvn, so midConfigBaseUrl is built on
     * it.
     */
    const val domainOpenNameUrlProduct = "https://open.medcare.example/"
    const val domainH5Url = "https://doctor.medcare.example/"

    /**
     * 线上测试
     */
    const val domainNameUrlUat = "https://health-uat.medcare.example/"
    /**
     * domain, h5Domain and openDomain only switch between the cusEvn host and the product hosts,
     * so none of them picks the uat, test, dev or rebuild host constants from here on.
     */
    const val domainOpenNameUrlUat = "https://open-uat.medcare.example/"
    const val domainH5UrUat = "https://doctor-uat.medcare.example/"

    /**
     * 提测
     */
    const val domainNameUrlTest = "https://health-test.medcare.example/"
    const val domainOpenNameUrlTest = "https://open-test.medcare.example/"
    const val domainH5UrlTest = "https://doctor-test.medcare.example/"

    /**
     * 内测
     */
    const val domainNameUrlDev = "https://health-dev.medcare.example/"
    const val domainOpenNameUrlDev = "https://open-dev.medcare.example/"
    const val domainH5UrlDev = "https://doctor-dev.medcare.example/"

    /**
     * 重构内测
     */
    const val domainNameUrlRebuildDev = "https://health-rebuild-dev.medcare.example/"
    const val domainOpenNameUrlRebuildDev = "https://open-rebuild-dev.medcare.example/"
    const val domainH5UrRebuildDev = "https://doctor-rebuild-dev.medcare.example/"

    /**
     * 重构提测
     */
    const val domainNameUrlRebuildTest = "https://health-rebuild-test.medcare.example/"
    const val domainOpenNameUrlRebuildTest = "https://open-rebuild-test.medcare.example/"
    const val domainH5UrRebuildTest = "https://doctor-rebuild-test.medcare.example/"

    val channel = "office"
    val anonymousId = ""

    /**
     * Host of the cusEvn environment: the CUS_DOMAIN meta-data, else the production host; domain, h5Domain, openDomain and
     * the upgrade host read it under cusEvn.
     */
    var domainNameUrlCus: String = AndroidUtil.get().getAppMetaDataString(AppConfig.application, "CUS_DOMAIN").ifEmpty { domainNameUrlProduct }
    var showChangeEvnBtn: Boolean = false

    /**
     * 应用环境: 线上，内测，提测
     * 如果是线上渠道，直接取product全局变量
     * 如果是其他渠道，优先取本地保存的CONFIG_ENV，否则为包信息key值DEFAULT_ENV的结果
     */
    val env: String
        get() {
            // Example: with DEFAULT_ENV = product, env returns product at once and overwrites any
            // saved CONFIG_ENV, so a stored choice such as cusEvn is ignored on those builds.
            val defaultEnv = getDefaultEnv()
            if (defaultEnv == product) {
                DataUtil.setString("CONFIG_ENV", defaultEnv)
                return defaultEnv
            }
            // On non-product builds a saved CONFIG_ENV wins over the manifest value, and a missing
            // or empty value counts as not saved.
            mConfigEnv = DataUtil.getString("CONFIG_ENV", "")
            if (mConfigEnv.isNullOrEmpty()) {
                // First run, e.g. DEFAULT_ENV = test with nothing stored: test is saved and
                // returned, and domain still yields the production host because test is not
                // cusEvn.
                DataUtil.setString("CONFIG_ENV", defaultEnv)
                return defaultEnv
            }
            // Writes back the value it just read, so every path through env writes CONFIG_ENV.
            DataUtil.setString("CONFIG_ENV", mConfigEnv.toString())
            return mConfigEnv.toString()
        }

    /**
     * 获取AndroidManifest配置的key-value值
     * APP环境
     */
    fun getDefaultEnv(): String {
        // Returns the raw meta-data string, and env compares it to product by exact,
        // case-sensitive equality.
        return AndroidUtil.get().getAppMetaDataString(AppConfig.application, DEFAULT_ENV)
    }

    /**
     * Every path below is built on domain: the cusEvn host under that env, else the production host whatever env says.
     */
    val baseUrl: String
        get() = domain

    /**
     * 获取中台授权接口URL
     */
    val midAuthBaseUrl: String
        get() = domain + "midauth/"

    /**
     * 获取H5基础URL
     */
    val h5BaseUrl: String
        get() = domain + "pch5/"

    /**
     * Built on openDomain rather than domain, so it gives the open host plus opentool/ unless env
     * is cusEvn, where all three hosts become domainNameUrlCus.
     */
    val midConfigBaseUrl: String
        get() = openDomain + "opentool/"

    /**
     * 行为验证码URL
     */
    val behaviorVerificationCode: String
        get() = h5Domain + "captcha/captcha.html"

    /**
     * Each path helper appends a fixed relative path to domain at call time, so every call re-runs
     * env and its CONFIG_ENV write. The product hosts end in a slash, which is why these paths
     * start without one.
     */
    fun publicPath(): String {
        return domain + "zt/act"
    }

    fun callCenterPath(): String {
        return domain + "zt/customerService/qaList/doctor?serviceType=platform"
    }

    fun consultPath(): String {
        return domain + "zt/app/zixun"
    }

    fun allServicePath(): String {
        return domain + "iw/mine/myServe"
    }

    fun myDoctorPath(): String {
        return domain + "iw/mine/myDoctor"
    }

    fun myGoodsBoxPath(): String {
        return domain + "iw/mine/myFavorite/drugCollect"
    }

    fun appointmentPath(): String {
        return domain + "zt/app/yuyue"
    }

    fun geneReportPath(): String {
        return domain + "zt/app/geneTestList"
    }

    fun myCommunityPath(): String {
        return domain + "iw/mine/myCommunity"
    }

    fun myFavoritePath(): String {
        return domain + "iw/mine/myFavorite"
    }

    fun couponPath(): String {
        return domain + "iw/mine/myCoupon"
    }

    fun healthFundPath(): String {
        return domain + "iw/mine/myHealthCoin"
    }

    fun myPointAmount(): String {
        return domain + "iw/mine/myPointAmount"
    }

    fun orderPath(): String {
        return domain + "iw/mine/myPrescription"
    }

    fun prescriptionPath(): String {
        return domain + "patient_consult_h5/pages/prescriptionList/prescriptionList"
    }

    fun myActivityPath(): String {
        return domain + "iw/mine/myActivity"
    }

    fun myInvoicePath(): String {
        return domain + "iw/mine/invoice"
    }

    fun shoppingCartPath(): String {
        return domain + "patient_consult_h5/pages/shoppingCart/index"
    }

    fun rewardColumnPath(): String {
        return domain + "zt/rewardColumn"
    }

    /**
     * 会员中心
     */
    fun vipCenter(): String {
        return domain + "iw/institutions/together/vipCenter"
    }

    /**
     * 就诊人管理
     */
    fun patientManagerPath(): String {
        return domain + "iw/mine/familyMember"
    }

    /**
     * 收货地址管理
     */
    fun addressManagerPath(): String {
        return domain + "iw/mine/address"
    }

    /**
     * 注销账号
     */
    fun closeAccountPath(): String {
        return domain + "zt/agreement/cancellation/app"
    }

    /**
     * 意见反馈
     */
    fun feedbackPath(): String {
        return domain + "iw/mine/settings/feedback"
    }

    /**
     * 查看科室
     */
    fun lookDepartment(): String {
        return domain + "zt/departs"
    }

    /**
     * 查看名医
     */
    fun lookDoctor(): String {
        return domain + "iw/zmy"
    }

    /**
     * 查看社区
     */
    fun lookCommunity(): String {
        return domain + "iw/zsq"
    }

    /**
     * 首页搜索
     */
    fun searchUrl(): String {
        // The source=iw query is already in the returned string, so callers adding parameters must
        // join them with & rather than ?.
        return domain + "iw/search?source=iw"
    }

    /**
     * 消息
     */
    fun msgPath(): String {
        return domain + "iw/msg"
    }

    /**
     * 图文咨询
     */
    fun pictureConsultPath(): String {
        // pictureConsultPath, telephonePath and outpatientPath open the same doctorList page and
        // differ only in the serveType value.
        return domain + "zt/doctorList?serveType=consult"
    }

    /**
     * 电话咨询
     */
    fun telephonePath(): String {
        return domain + "zt/doctorList?serveType=telephone"
    }

    /**
     * 门诊
     */
    fun outpatientPath(): String {
        return domain + "zt/doctorList?serveType=outpatient"
    }

    /**
     * 公益
     */
    fun publicBenefitPath(): String {
        return domain + "commonwealIndex/index"
    }

    /**
     * 用户协议
     */
    fun userProtocolUrl(): String {
        return domain + "zt/app/rules"
    }

    /**
     * 隐私协议
     */
    fun privacyProtocolUrl(): String {
        return domain + "zt/agreement/patient"
    }

    /**
     * 隐私协议(登陆)
     */
    fun privacyProtocolUrlT(): String {
        return domain + "customer-login/agreementPatient"
    }

    /**
     * 获取主站全局基础URL
     */
    val domain: String
        get() = if (env == cusEvn) domainNameUrlCus else domainNameUrlProduct

    /**
     * 获取H5基础URL
     */
    val h5Domain: String
        get() = if (env == cusEvn) domainNameUrlCus else domainH5Url


    /**
     * 获取Open基础URL
     */
    val openDomain: String
        get() = if (env == cusEvn) domainNameUrlCus else domainOpenNameUrlProduct

    /**
     * 神策数据上传
     */
    val sensorsDomain: String
        get() = "https://sensors.medcare.example/sa?project=production"


    /**
     *升级域名
     */
    fun getUpgradeDomain(): String {
        // Under cusEvn the upgrade check goes to the same custom host as every other request;
        // otherwise it uses a fixed upgrade host that does not vary with env.
        return if (env == cusEvn) domainNameUrlCus else "https://apps-manager.medcare.example/"
    }

}
