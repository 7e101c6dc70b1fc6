/*
 * Receives callbacks from the XG push SDK. The tag, click, show, register and unregister callbacks
 * each build a status string, mostly log it, and pass it to showResult, whose body is empty, so
 * they change no state. onTextMessage carries the real work: it parses the message's custom JSON
 * into a MessageModel. For message types 2 and 3 it also stores the doctor's name, picture and
 * link as the home tip in HealthConfig's user cache, then posts event 6. After the try block it
 * shows a local notification built from that model, even when parsing failed part way.
 */
package com.taldania.health.commonlibrary.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldania.health.commonlibrary.config.HealthConfig;
import com.taldania.health.commonlibrary.model.UserCacheData;
import com.taldania.health.commonlibrary.model.iask.IAskCacheModel;
import com.taldania.health.commonlibrary.model.message.MessageModel;
import com.taldania.health.commonlibrary.utils.NotificationHelper;
import com.taldania.health.commonlibrary.utils.event.EventBusHelper;
import com.taldania.health.commonlibrary.utils.event.EventMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.brivonex.doctor.sdk.base.app.RequestHelper;
import com.brivonex.doctor.sdk.utils.helper.DebugHelper;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 广播接收器
 */

public class XGMessageReceiver extends XGPushBaseReceiver {


    @Override
    public void onDeleteTagResult(Context context, int arg1, String arg2) {
        // A null context ends the callback before anything is logged.
        if (context == null) {
            return;
        }
        String text = "";
        // Any code other than SUCCESS is treated as a failure, and the raw code is written into
        // the text.
        if (arg1 == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + arg2 + "\"删除成功";
        } else {
            text = "\"" + arg2 + "\"删除失败,错误码：" + arg1;
        }
        Logger2.log("XGMessageReceiver",text);
        showResult(context,text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // If the action type is neither clicked nor deleted, text stays empty and an empty string
        // is logged.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除啦。。。。
            // APP自己处理通知被清除后的相关动作
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The custom content is parsed only to log the "key" value; nothing from it is stored or
        // acted on, and malformed JSON is only printed.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("XGMessageReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger2.log("XGMessageReceiver",text);
        showResult(context,text);
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        // Unlike the other callbacks, this text is not logged; it goes only to the empty
        // showResult.
        String text = "您有1条新消息, " + "通知被展示 ， " + message.toString();
        showResult(context,text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            // The returned token is discarded here; saving the token to HealthConfig happens in
            // AppBroadcastReceiver's registration callback.
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Logger2.log("XGMessageReceiver",text);
        showResult(context,text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Logger2.log("XGMessageReceiver",text);
        showResult(context,text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {

        // The message is not null-checked here, unlike the other callbacks, so a null message
        // throws at this toString call.
        String text = "收到消息:" + message.toString();
        if(RequestHelper.debug){
            DebugHelper.print(message.toString());
        }
        String customContent = message.getCustomContent();
        String title = message.getTitle();
        String content = message.getContent();

        MessageModel messageModel = new MessageModel();

        try {
            // customContent自定义key-value
            JSONObject obj = new JSONObject(customContent);
            // messageType and androidRouter are both required: if either is missing, getInt or
            // getString throws JSONException, and content, title, business type and link URL are
            // then never set on the model.
            int businessType = obj.getInt("messageType");
            // businessId is optional; when it is absent the model keeps null, and
            // AppARouterBroadcastReceiver will not navigate to the route for it.
            if (obj.has("businessId")) {
                messageModel.setBusinessId(obj.getString("businessId"));
            }
            messageModel.setAndroidRouter(obj.getString("androidRouter"));

            messageModel.setContent(content);
            messageModel.setCategoryName(title);
            messageModel.setBusinessType(businessType);

            if (obj.has("linkUrl")) {
                messageModel.setLinkUrl(obj.getString("linkUrl"));
            }

            //业务消息类型
            if ("3".equals(String.valueOf(businessType)) || "2".equals(String.valueOf(businessType))) {
                // For these types "other" is required; if it is absent, the exception skips the
                // caching and the event, but the model fields already set stay in place.
                JSONObject other = obj.getJSONObject("other");
                UserCacheData userCacheData = HealthConfig.getInstance().getUserCacheData();
                IAskCacheModel iAskCacheModelHomeTip = new IAskCacheModel();
                if (other.has("doctorName")) {
                     iAskCacheModelHomeTip.doctorNameByIask = other.getString("doctorName");
                }
                if (other.has("doctorPic")) {
                    iAskCacheModelHomeTip.doctorPicByIask = other.getString("doctorPic");
                }
                // Uses the link URL set from linkUrl above, which stays unset when the JSON had no
                // linkUrl.
                iAskCacheModelHomeTip.doctorIaskLinkUrl = messageModel.getLinkUrl();
                // The new tip replaces any earlier one rather than merging with it, and it is
                // saved before event 6 is posted, so the home screen reads the updated cache when
                // it handles the event.
                userCacheData.iAskCacheModelHomeTip = iAskCacheModelHomeTip;
                HealthConfig.getInstance().saveUserCacheData(userCacheData);
                // 通知首页显示健康提示
                EventBusHelper.post(new EventMessage<>(6,true));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger2.log("XGMessageReceiver",text);

        // This runs after the try/catch whatever the outcome, so a message with bad JSON still
        // produces a notification from a partly filled model; each one asks
        // NotificationHelper.nextNotificationId for its id.
        NotificationHelper.showNotification(RequestHelper.appContext,NotificationHelper.nextNotificationId(),NotificationHelper.buildNotification(RequestHelper.appContext,messageModel));

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Only SUCCESS counts as a successful unregister; the error code is appended to the
        // failure text with no separator.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Logger2.log("XGMessageReceiver",text);
        showResult(context,text);
    }

    // 更新列表的广播，目前未发送
    private Intent updateListViewIntent =  new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    // 结果展示，目前为空实现
    private void  showResult(Context context,String resultStr){}
}
