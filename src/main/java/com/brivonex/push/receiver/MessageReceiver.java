/*
 * Receives push SDK callbacks and turns them into notifications and broadcasts. onTextMessage
 * parses a pass-through message for its display text and a jumpUrl. showNotification then updates
 * a stored unread count under message_count and posts the notification with a badge through
 * BadgeUtil. A notification click goes through openNotification, which repeats the same parsing
 * and broadcasts the jumpUrl to JumpUrlReceiver. Tag results are logged and broadcast as
 * TEST_ACTION with a step extra, account results only broadcast, and the remaining results are
 * logged or ignored.
 */
package com.brivonex.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.XLog;
import com.lanvalio.comm.AppConfig;
import com.lanvalio.comm.app.AppManager;
import com.lanvalio.comm.dataBase.DataUtil;
import com.lanvalio.comm.util.AndroidUtil;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.brivonex.login_export.service.LoginService;
import com.brivonex.push.constant.PushConst;
import com.brivonex.push_export.receiver.JumpUrlReceiver;
import com.brivonex.push_export.utils.BadgeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Action of the broadcasts sent from the tag and account result callbacks.
     */
    public static final String TEST_ACTION = "com.qq.xgdemo.activity.TEST_ACTION";
    public static final String UPDATE_LISTVIEW_ACTION= "com.qq.xgdemo.activity.UPDATE_LISTVIEW";

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        XLog.d("收到消息 透传消息:" + message.toString());
        //message的字段集
        String title = message.getTitle();//消息标题
        String content = message.getContent();//消息内容
        String customContent = message.getCustomContent();
        // Without content nothing is shown; a title alone never produces a notification.
        if(null == content || content.isEmpty()){
            return;
        }

        // A missing title falls back to the application name.
        if(TextUtils.isEmpty(title)){
            title = AndroidUtil.Companion.get().getAppName(context);
        }

        String jumpUrl ="";
        // JSON-looking content is treated as a structured payload: the shown text comes from
        // aps.alert instead of the raw JSON, and jumpUrl comes from a top-level key.
        if (contentIsJson(content)) {
            // 解析失败时，已取到的alert（默认为空）作为展示内容
            String alert ="";
            try {
                JSONObject jsonObj = new JSONObject(content);
                int messageType = 0;
                if (jsonObj.has("messageType")) {
                    messageType = jsonObj.getInt("messageType");
                }
                String businessId = "";
                if (jsonObj.has("businessId")) {
                    businessId = jsonObj.getString("businessId");
                }
                String notPassReason = "";
                // Finding a notPassReason key makes the login service store its current login data
                // again through updateLoginData.
                if (jsonObj.has("notPassReason")) {
                    notPassReason = jsonObj.getString("notPassReason");
                    LoginService loginService = ARouter.getInstance().navigation(LoginService.class);
                    loginService.updateLoginData(loginService.getLoginData());
                }
                if (jsonObj.has("aps")) {
                    // If aps is not an object, getJSONObject throws; the catch keeps whatever
                    // jumpUrl or alert was read before that point.
                    JSONObject jsonAps = jsonObj.getJSONObject("aps");
                    if(null != jsonAps && jsonAps.has("alert")){
                        alert = jsonAps.getString("alert");
                    }
                }
                if(jsonObj.has("jumpUrl")){
                    jumpUrl = jsonObj.getString("jumpUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Replaces the raw JSON with the alert text. For example, {"aps":{"alert":"Hi"}} is
            // shown as Hi. A payload without aps.alert, or one that fails to parse, leaves an
            // empty string, which showNotification still accepts because it rejects only null.
            content = alert;
        }else if(customContent != null && customContent.length() != 0){
            try {
                JSONObject obj = new JSONObject(customContent);
                //2.获取自定义key-value
                if(obj.has("jumpUrl")){
                    jumpUrl= obj.getString("jumpUrl");
                    XLog.d("消息推送jumpUrl============="+jumpUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        showNotification(context,title,content,jumpUrl);
    }

    /**
     * A substring check, not a parse. {"a":1} and text containing {'x' both match, while {a:1}
     * does not, so a match can still fail to parse and is caught by the callers.
     */
    private boolean contentIsJson(String content){
        if(content.contains("{\"") ||content.contains("{'")){
            return true;
        }
        return false;
    }

    //消息推送进行后续处理
    private void showNotification(Context context,String title,String content,String jumpUrl){
        // A null argument ends processing after a log line; empty strings pass through.
        if(null == context || null == title || null == content ){
            XLog.d("消息推送========"+context+"=="+title+"=="+content);
            return;
        }
        // The incremented value is computed before the branch but stored only when no activity is
        // open.
        int count = DataUtil.INSTANCE.getInt("message_count",0)+1;
        // When AppManager's stack holds any activity, the stored count resets to 0 and the badge
        // shows 0. Otherwise the incremented count is stored and shown, so a stored 2 becomes 3.
        if(AppManager.Companion.getInstance().sizeOfStack() > 0){
            DataUtil.INSTANCE.setValue("message_count",0);
            BadgeUtil.Companion.getInstance().setNotificationBadge(0,context,title,content,jumpUrl);
        }else{
            DataUtil.INSTANCE.setValue("message_count",count);
            BadgeUtil.Companion.getInstance().setNotificationBadge(count,context,title,content,jumpUrl);
        }
    }

    //通知展示
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        XLog.d("收到消息 通知栏消息:" + message);
    }

    //注册结果
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Zero is treated as success here and in the other result callbacks that build log text.
        if (errorCode == 0) {
            text = "注册成功1. token：" + message.getToken();
            XLog.d(text);
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        XLog.d(text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        XLog.d(text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        XLog.d(text);

        // The step extras (PushConst.TEST_*) let a listener for TEST_ACTION tell which callback fired.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", PushConst.TEST_SET_TAG);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        XLog.d(text);

        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", PushConst.TEST_DEL_TAG);
        context.sendBroadcast(intent);
    }

    /**
     * Attribute and tag-query results need no handling; this and the next two overrides are empty.
     */
    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String message, String tagName) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {

    }

    /**
     * Account results only broadcast their step, whatever errorCode is, and are not logged.
     */
    @Override
    public void onSetAccountResult(Context context, int errorCode, String accountName) {
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", PushConst.TEST_SET_ACCOUNT);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", PushConst.TEST_DEL_ACCOUNT);
        context.sendBroadcast(intent);
    }

    // 通知点击回调
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only a click opens the target. A cleared notification is just logged, and any other
        // action type logs an empty text.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            text = "通知被打开 :" + message;
            openNotification(context,message);
        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            // 通知被清除啦。。。。
            text = "通知被清除 :" + message;
        }
        XLog.d(text);
    }

    /**
     * Parses the clicked message the same way onTextMessage does. Its one outcome is a broadcast
     * carrying jumpUrl, which is sent even when jumpUrl stayed empty.
     */
    private void openNotification(Context context,XGPushClickedResult clickedResult){
        String title = clickedResult.getTitle();//消息标题
        String content = clickedResult.getContent();//消息内容
        String customContent = clickedResult.getCustomContent();
        // A click on a notification without content sends no broadcast.
        if(null == content || content.isEmpty()){
            return;
        }

        if(TextUtils.isEmpty(title)){
            title = AndroidUtil.Companion.get().getAppName(context);
        }

        String alert = "";
        String jumpUrl ="";
        if (contentIsJson(content)) {
            try {
                JSONObject jsonObj = new JSONObject(content);
                int messageType = 0;
                if (jsonObj.has("messageType")) {
                    messageType = jsonObj.getInt("messageType");
                }
                String businessId = "";
                if (jsonObj.has("businessId")) {
                    businessId = jsonObj.getString("businessId");
                }
                String notPassReason = "";
                if (jsonObj.has("notPassReason")) {
                    notPassReason = jsonObj.getString("notPassReason");
                    LoginService loginService = ARouter.getInstance().navigation(LoginService.class);
                    loginService.updateLoginData(loginService.getLoginData());
                }
                if (jsonObj.has("aps")) {
                    JSONObject jsonAps = jsonObj.getJSONObject("aps");
                    if(null != jsonAps && jsonAps.has("alert")){
                        alert = jsonAps.getString("alert");
                    }
                }
                if(jsonObj.has("jumpUrl")){
                    jumpUrl = jsonObj.getString("jumpUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(customContent != null && customContent.length() != 0){
            try {
                JSONObject obj = new JSONObject(customContent);
                //2.获取自定义key-value
                if(obj.has("jumpUrl")){
                    jumpUrl= obj.getString("jumpUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //click_notification
        Intent intent = new Intent();
        // The action is built from the package name as <package>.action.JumpUrlReceiver, while
        // setClass below makes the intent explicit to JumpUrlReceiver.
        intent.setAction(AndroidUtil.Companion.get().getPackageName(context)+".action.JumpUrlReceiver");
        intent.setClass(context, JumpUrlReceiver.class);
        intent.putExtra("jumpUrl",jumpUrl);
        // Sent through the application object from AppConfig rather than the callback's context.
        AppConfig.application.sendBroadcast(intent);

    }
}
