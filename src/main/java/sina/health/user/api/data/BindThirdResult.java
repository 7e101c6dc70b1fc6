/*
 * Holds a token string and a nested user record, which in turn nests a record of account binding
 * fields, as plain mutable beans extending BaseSinaHealthResult. Values come in only through
 * setters and go out through getters, with no checks. Every reference field is null and every
 * numeric field 0 until it is set. Several fields are typed Object, so readers must check their
 * runtime type before use.
 */
package sina.health.user.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;

public class BindThirdResult extends BaseSinaHealthResult {

    /**
     * Returned exactly as stored; it is null until setToken is called, and nothing checks its
     * content.
     */
    private String token;

    /**
     * The getter returns the stored instance itself, so changes made through it show up in this
     * result.
     */
    private UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Static nested class, so it can be created without an enclosing BindThirdResult instance.
     */
    public static class UserInfoBean {

        private AccountBindingBean accountBinding;
        /**
         * Stored as a long while updateTime is an untyped Object, so the two time fields cannot be
         * compared until updateTime is converted.
         */
        private long createTime;
        /**
         * Primitive ints such as this one default to 0, and a caller cannot tell that apart from
         * an explicitly set 0.
         */
        private int fromType;
        /**
         * Object-typed fields like this one accept any value through their setters, so callers
         * must cast or type-check whatever the getter returns.
         */
        private Object fromTypeId;
        private int gender;
        private Object headPicId;
        private String headPicUrl;
        private String id;
        private String nickName;
        private Object parentUserId;
        private String phoneNum;
        private Object reasons;
        private Object registerPlatform;
        private int registerType;
        private int status;
        private Object updateTime;
        private Object userType;

        public AccountBindingBean getAccountBinding() {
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

        public Object getParentUserId() {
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

        public Object getUserType() {
            return userType;
        }

        public void setAccountBinding(AccountBindingBean accountBinding) {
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

        public void setParentUserId(Object parentUserId) {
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

        public void setUserType(Object userType) {
            this.userType = userType;
        }

        /**
         * Static nested class for the binding details; weiboPhotoUrl is typed Object while
         * wexinPhotoUrl is a String, so the two are read differently.
         */
        public static class AccountBindingBean {
            private String weiboName;
            private Object weiboPhotoUrl;
            private String weiboUid;
            private String wexinName;
            private String wexinPhotoUrl;
            private String wexinUnionId;

            public String getWeiboName() {
                return weiboName;
            }

            public Object getWeiboPhotoUrl() {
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

            public void setWeiboPhotoUrl(Object weiboPhotoUrl) {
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
}
