/*
 * Describes a user profile with an account-binding record, extending BaseSinaHealthResult, and
 * names the two gender codes through GenderType. Fields are set and read only through plain
 * accessors with no validation, so reference fields start null and ints start at 0. The field set
 * matches UserInfoResult's, but fromTypeId, headPicId, reasons, registerPlatform and updateTime
 * are typed Object. Readers of those fields must check their runtime type.
 */
package sina.health.user.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;

public class UserInformationResult extends BaseSinaHealthResult {
    /**
     * Constants for the gender field. Any value other than MAN (1) or WOMAN (2), such as the
     * default 0 when gender was never set, matches neither.
     */
    public static interface GenderType {

        /**
         * 1:男
         */
        public static final int MAN = 1;
        /**
         * 2:女
         */
        public static final int WOMAN = 2;
    }


    /**
     * Named accountBinding but typed with the inner class WeiBoDataBean, which also carries the
     * wexin fields.
     */
    private WeiBoDataBean accountBinding;
    private long createTime;
    private int fromType;
    private Object fromTypeId;
    /**
     * Compare against GenderType.MAN or GenderType.WOMAN; setGender accepts any int and does not
     * restrict it to those two values.
     */
    private int gender;
    private Object headPicId;
    private String headPicUrl;
    private String id;
    private String nickName;
    private String parentUserId;
    private String phoneNum;
    private Object reasons;
    private Object registerPlatform;
    private int registerType;
    private int status;
    /**
     * Typed Object, unlike the long createTime above, so the two time fields need converting
     * before they can be compared.
     */
    private Object updateTime;
    private String userType;

    public WeiBoDataBean getAccountBinding() {
        return accountBinding;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFromType() {
        return fromType;
    }

    public Object getFromTypeId() {
        return fromTypeId;
    }

    public int getGender() {
        return gender;
    }

    public Object getHeadPicId() {
        return headPicId;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Object getReasons() {
        return reasons;
    }

    public Object getRegisterPlatform() {
        return registerPlatform;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getStatus() {
        return status;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setAccountBinding(WeiBoDataBean accountBinding) {
        this.accountBinding = accountBinding;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setFromTypeId(Object fromTypeId) {
        this.fromTypeId = fromTypeId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadPicId(Object headPicId) {
        this.headPicId = headPicId;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setReasons(Object reasons) {
        this.reasons = reasons;
    }

    public void setRegisterPlatform(Object registerPlatform) {
        this.registerPlatform = registerPlatform;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * UserInformationResult. Code outside must create it as outer.new WeiBoDataBean(), which means
     * it cannot be built on its own.
     */
    public class WeiBoDataBean {

        private String weiboName;
        private String weiboPhotoUrl;
        private String weiboUid;
        private String wexinName;
        private String wexinPhotoUrl;
        private String wexinUnionId;

        public String getWeiboName() {
            return weiboName;
        }

        public String getWeiboPhotoUrl() {
            return weiboPhotoUrl;
        }

        public String getWeiboUid() {
            return weiboUid;
        }

        public String getWexinName() {
            return wexinName;
        }

        public String getWexinPhotoUrl() {
            return wexinPhotoUrl;
        }

        public String getWexinUnionId() {
            return wexinUnionId;
        }

        public void setWeiboName(String weiboName) {
            this.weiboName = weiboName;
        }

        public void setWeiboPhotoUrl(String weiboPhotoUrl) {
            this.weiboPhotoUrl = weiboPhotoUrl;
        }

        public void setWeiboUid(String weiboUid) {
            this.weiboUid = weiboUid;
        }

        public void setWexinName(String wexinName) {
            this.wexinName = wexinName;
        }

        public void setWexinPhotoUrl(String wexinPhotoUrl) {
            this.wexinPhotoUrl = wexinPhotoUrl;
        }

        public void setWexinUnionId(String wexinUnionId) {
            this.wexinUnionId = wexinUnionId;
        }
    }
}
