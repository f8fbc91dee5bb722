/*
 * Receives JPush callbacks, many of which only log what arrived. When a notification is tapped,
 * onNotifyMessageOpened parses its extras JSON, chooses extras for an Intent to ACT_Main from the
 * numeric type field and starts that activity. When a notification arrives, its id is stored in
 * the BaseApplication singleton's NotificationsList and an EventAll is posted on the default
 * EventBus. Custom messages are logged and passed to processCustomMessage, and the tag, alias and
 * mobile-number result callbacks defer to the JPushMessageReceiver superclass.
 */
package com.lc.mingchuangjiaju.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lc.mingchuangjiaju.EventBean.EventAll;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends JPushMessageReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    //点击通知后按类型打开主界面
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // The extras must be a JSON object string; if parsing or any required getInt or getString
        // below fails, the JSONException is caught at the end and no activity is started.
        String extras = notificationMessage.notificationExtras;
        try {

            JSONObject jsonObject=new JSONObject(extras);

            // getInt throws when type is missing or not a number; the int is turned into text so
            // the branches below compare strings, e.g. 8 becomes "8".
            String type = "" + jsonObject.getInt("type");
            Intent intent=new Intent(context, ACT_Main.class);
            // A receiver's Context is not an Activity, so NEW_TASK is needed to start one;
            // CLEAR_TOP reuses an existing ACT_Main by clearing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type",type);
            // Types 6, 7 and 9 need only the project id, sent under the key id.
            if (type.equals("6") || type.equals("7") || type.equals("9")) {
                String mPId = "" + jsonObject.getInt("project_id");
                intent.putExtra("id",mPId);
            } else if (type.equals("8")) {
                // Type 8 needs both stage_node_id and project_id; either one missing aborts the
                // whole open through the catch.
                String mStageNodeId = "" + jsonObject.getInt("stage_node_id");
                String mPId = "" + jsonObject.getInt("project_id");
                intent.putExtra("id",mPId);
                intent.putExtra("nodeId",mStageNodeId);
            } else if (type.equals("11")) {
                // 无附加参数
            }else if (type.equals("12") || type.equals("13") || type.equals("16")) {
                // The title is read with getInt and passed on as its decimal text, so a
                // non-numeric title throws and nothing opens.
                String title = "" + jsonObject.getInt("title");
                String mStageNodeId = "" + jsonObject.getInt("stage_node_id");
                intent.putExtra("title", title);
                intent.putExtra("nodeId", mStageNodeId);
            } else if (type.equals("14") || type.equals("15")) {
                String mPId = "" + jsonObject.getInt("project_id");
                intent.putExtra("id", mPId);
            } else if (type.equals("17")) {
                // 无附加参数
            } else {
                // Every remaining type, including 1 to 5 and any value not listed, must carry
                // status; for example type 10 without status throws and nothing opens.
                String status = "" + jsonObject.getInt("status");
                int types = -1;
                // Maps type "1" to "5" onto cases 0 to 4; any other type keeps -1, matches no case
                // below and opens ACT_Main with only the type extra.
                switch (type) {
                    case "1":
                        types = 0;
                        break;
                    case "2":
                        types = 1;
                        break;
                    case "3":
                        types = 2;
                        break;
                    case "4":
                        types = 3;
                        break;
                    case "5":
                        types = 4;
                        break;
                    default:
                        break;
                }
                Log.e("---type", type + "---" + status + "//");
                // Each case turns status into a tag string and a po index; a status not listed for
                // that case adds neither, so ACT_Main gets only type.
                switch (types){
                    // Type 1 is the only one given tag "1"; statuses 0, 1 and 2 map straight to po
                    // 0, 1 and 2.
                    case 0:
                        if (status.equals("0")) {
                            intent.putExtra("tag","1");
                            intent.putExtra("po",0);} else if (status.equals("1")) {
                            intent.putExtra("tag","1");
                            intent.putExtra("po",1);} else if (status.equals("2")) {
                            intent.putExtra("tag","1");
                            intent.putExtra("po",2);}
                        break;
                    // For type 2, statuses 1 and 2 are swapped: status 1 gives po 2 and status 2
                    // gives po 1.
                    case 1:
                        if (status.equals("0")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",0);} else if (status.equals("1")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",2); } else if(status.equals("2")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",1);} else if (status.equals("3")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",3);}
                        break;
                    // For type 3, status 3 rather than 2 maps to po 2; status 2 adds nothing.
                    case 2:
                        if (status.equals("0")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",0);} else if (status.equals("1")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",1);} else if(status.equals("3")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",2);}
                        break;
                    // For type 4, status 4 maps to po 2.
                    case 3:
                        if (status.equals("0")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",0);} else if (status.equals("1")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",1);} else if (status.equals("4")) {
                            intent.putExtra("tag","0");
                            intent.putExtra("po",2);}
                        break;
                    case 4:
                        // Type 5 also needs price_type; it sets po from status (1 gives 0, 2 gives
                        // 1) and loc from price_type (1 gives 1, 2 gives 0), with no tag. Example:
                        // status 2 with price_type 2 gives po 1, loc 0. price_type is read before
                        // status is checked, so its absence throws even when status matches
                        // nothing.
                        String price = jsonObject.getString("price_type");
                        if(status.equals("1")) {
                            if(price.equals("1")){
                                intent.putExtra("po",0);
                                intent.putExtra("loc",1);
                            }else if(price.equals("2")){
                                intent.putExtra("po",0);
                                intent.putExtra("loc",0);
                            }
                        } else if(status.equals("2")) {
                            if(price.equals("1")){
                                intent.putExtra("po",1);
                                intent.putExtra("loc",1);
                            } else if(price.equals("2")){
                                intent.putExtra("po",1);
                                intent.putExtra("loc",0);
                            }
                        }
                        break;
                }
            }
            // Only reached when every read above succeeded.
            context.startActivity(intent);
        } catch (JSONException e){
            // Failures are only logged, so tapping such a notification opens nothing.
            e.printStackTrace();
            Log.e("---myReci", "---"+e.toString());
        }
    }

    //点击通知栏交互事件
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // The chosen action button is identified by this extra string.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known values, my_extra1 to my_extra3, are only logged; no branch does anything
        // else.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    //通知到达
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        // The id is appended to the list held by the BaseApplication singleton before EventAll is
        // posted, so handlers of that event already find it there.
        int id = notificationMessage.notificationId;
        BaseApplication.getInstance().NotificationsList.add(id);
        // An arrived push makes the open lists and the home screen reload.
        EventBus.getDefault().post(new EventAll());
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The tag, alias, check-tag and mobile-number callbacks add nothing beyond the superclass
        // behaviour.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
    }
}
