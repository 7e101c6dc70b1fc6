// Stand-in for the TPNS push SDK (com.tencent.android.tpush): a notification the push service showed.
package com.tencent.android.tpush;

/** Only the type of XGPushBaseReceiver.onNotificationShowedResult: the stand-in shows no notification itself. */
public class XGPushShowedResult {
}
