/*
 * Holds a user's profile and account-binding details as a mutable bean on top of
 * BaseSinaHealthResult, and is the user type that UserLoginResult carries. Unlike
 * BindThirdResult's nested user record, the id-like and text fields here are all String and
 * updateTime is a long, so values are read without casts. Getters return fields as stored, and
 * setters assign without checks.
 */
package sina.health.user.api.data;

import com.google.gson.annotations.SerializedName;
import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;

public class UserInfoResult extends BaseSinaHealthResult {

    /**
     * The Gson annotation fixes the serialized key to accountBinding, so renaming the Java field
     * would not change the key Gson reads or writes.
     */
    @SerializedName("accountBinding")
    private AccountBindingEntity accountBinding;
    /**
     * Primitive fields here (createTime, fromType, gender, registerType, status, updateTime) read
     * 0 when never set, or when Gson finds no matching key. In those cases 0 cannot be told apart
     * from an explicit zero.
     */
    private long createTime;
    private int fromType;
    private String fromTypeId;
    /**
     * Raw int; UserInformationResult.GenderType names 1 and 2 for its same-named field, and any
     * other value, including the default 0, matches neither constant.
     */
    private int gender;
    private String headPicId;
    private String headPicUrl;
    private String id;
    private String nickName;
    private String parentUserId;
    private String phoneNum;
    private String reasons;
    private String registerPlatform;
    private int registerType;
    private int status;
    /**
     * Stored as a long here, whereas UserInformationResult keeps updateTime as an Object, so code
     * copying between the two must convert it.
     */
    private long updateTime;
    private String userType;


    public AccountBindingEntity getAccountBinding() {
        return accountBinding;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFromType() {
        return fromType;
    }

    public String getFromTypeId() {
        return fromTypeId;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadPicId() {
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

    public String getReasons() {
        return reasons;
    }

    public String getRegisterPlatform() {
        return registerPlatform;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserType() {
        return userType;
    }


    public void setAccountBinding(AccountBindingEntity accountBinding) {
        this.accountBinding = accountBinding;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setFromTypeId(String fromTypeId) {
        this.fromTypeId = fromTypeId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadPicId(String headPicId) {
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

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public void setRegisterPlatform(String registerPlatform) {
        this.registerPlatform = registerPlatform;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


    /**
     * Static nested class, so Gson or callers can create it without an enclosing UserInfoResult;
     * each field is a String and stays null when absent.
     */
    public static class AccountBindingEntity {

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
