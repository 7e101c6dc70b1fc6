/*
 * Plain bean for a verification code and a mobile number. The setters store values as given, with
 * no validation or trimming, and both fields stay null until set.
 */
package sina.health.user.api.data;

/**
 * 修改绑定手机提交信息
 */
public class ModifyPhoneBody {

    /**
     * 验证码
     */
    private String checkNum;
    /**
     * 手机号
     */
    private String mobile;

    public String getCheckNum() {
        return checkNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
