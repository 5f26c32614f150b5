/*
 * Receives callbacks from the push SDK and turns two of them into app actions. Transmitted
 * messages are parsed from their JSON payload into PushData and passed to
 * PushCommonUtil.handlePush. A newly assigned client id is rebroadcast under the cid action that
 * PushReceiver listens for, and PushReceiver stores it and binds it to the user. The process id,
 * online state and command result callbacks only log.
 */
package com.valmevex.baofengtrade.baofengtrade.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valmevex.baofengtrade.baofengtrade.push.PushCommonUtil;
import com.valmevex.baofengtrade.model.Entity.DataMD.PushData;

/**
 * 继承 GTIntentService 接收来自个推的消息：透传消息、cid、在线状态和命令回执
 */
public class GeTuiIntentService extends GTIntentService {
    private String logTag = GeTuiIntentService.class.getSimpleName();

    public GeTuiIntentService() {
        Log.e(logTag, "GeTuiIntentService -> start");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(logTag, "GeTuiIntentService -> pid = " + pid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean status) {
        Log.e(logTag, "GeTuiIntentService -> online = " + status);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        // 这里可以解析消息内容进行问题定位
        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        byte[] payload = message.getPayload();

        String pkgName = message.getPkgName();
        String clientid = message.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(logTag, "call sendFeedbackMessage = " + ((result ? "success" : "failed")));
        Log.d(logTag, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkgName
                + "\ncid = " + clientid);

        // A message without a payload is only logged and nothing is dispatched.
        if (payload == null) {
            Log.e(logTag, "receiver payload = null");
        } else {
            // Decoded with the platform default charset. Gson maps the JSON fields onto PushData,
            // and a payload that is not valid JSON throws from fromJson before handlePush is
            // reached.
            String data = new String(payload);
            Log.d(logTag, "receiver payload = " + data);
            PushData pushData = new Gson().fromJson(data, PushData.class);
            PushCommonUtil.handlePush(context, pushData);
        }

        Log.d(logTag, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // 对 clientId 进行操作
        Log.e(logTag, "GeTuiIntentService -> clientid = " + clientid);
        sendCidBroadcast(clientid);
    }

    /**
     * Sends an implicit broadcast with the id in the cid extra. PushReceiver saves it and sends
     * the bind request if a user id is already known.
     */
    private void sendCidBroadcast(String clientid) {
        Intent intent = new Intent();
        intent.setAction("com.valmevex.baofengtrade.baofengtrade.cid");
        intent.putExtra("cid", clientid);
        sendBroadcast(intent);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // 处理发送的cmd命令
        Log.e(logTag, "GeTuiIntentService -> cmdMessage = " + cmdMessage);
    }
}
