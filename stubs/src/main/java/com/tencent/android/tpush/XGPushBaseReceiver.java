// Stand-in for the TPNS push SDK (com.tencent.android.tpush): the app's receiver of what the push service
// delivers. The service's deliveries are broadcasts to the app's package:
//   ACTION_PUSH_MESSAGE with EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT -> onTextMessage;
//   ACTION_FEEDBACK with EXTRA_FEEDBACK_TYPE = TYPE_REGISTER (EXTRA_ERROR_CODE, EXTRA_TOKEN), TYPE_UNREGISTER
//   (EXTRA_ERROR_CODE) or TYPE_CLICKED (EXTRA_ACTION_TYPE, EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT)
//   -> the matching callback. Nothing delivers onNotificationShowedResult (no notification is shown by the
//   service here); it stays because the app's receiver overrides it.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_UNREGISTER = 2;
    public static final int TYPE_CLICKED = 3;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_PUSH_MESSAGE: {
                XGPushTextMessage message = new XGPushTextMessage();
                message.title = intent.getStringExtra(EXTRA_TITLE);
                message.content = intent.getStringExtra(EXTRA_CONTENT);
                message.customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
                onTextMessage(context, message);
                break;
            }
            case ACTION_FEEDBACK:
                feedback(context, intent);
                break;
            default:
                break;
        }
    }

    private void feedback(Context context, Intent intent) {
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
            case TYPE_REGISTER: {
                XGPushRegisterResult result = new XGPushRegisterResult();
                result.token = intent.getStringExtra(EXTRA_TOKEN);
                onRegisterResult(context, errorCode, result);
                break;
            }
            case TYPE_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case TYPE_CLICKED: {
                XGPushClickedResult result = new XGPushClickedResult();
                result.actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, NotificationAction.clicked.getType());
                result.title = intent.getStringExtra(EXTRA_TITLE);
                result.content = intent.getStringExtra(EXTRA_CONTENT);
                result.customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
                onNotificationClickedResult(context, result);
                break;
            }
            default:
                break;
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    /**
     * Nothing in this stub calls the tag, attribute or account callbacks below, because onReceive
     * handles no such feedback type. The TPNS SDK calls each one after its matching XGPushManager
     * operation.
     */
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String message, String tagName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onSetAccountResult(Context context, int errorCode, String accountName);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String accountName);
}
