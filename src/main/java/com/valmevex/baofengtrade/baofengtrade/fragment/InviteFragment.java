/*
 * Lets a broker share an invitation web link to WeChat. onCreate stores the host MainActivity,
 * asks for storage permission and registers with WeChat. Each onResume requests the share data,
 * and a successful response stores it and reveals the invite button. Tapping invite opens the
 * share panel only when the stored AccountType is 2. Otherwise, and also when the server refuses
 * the request for a non-broker, a single reused join dialog offers to send joinTeam. The join
 * result sets AccountType to 2, and its dialog requests the share data again. A share sends the
 * response's ShareUrl, ShareTitle and ShareMsg with a 72x72 thumbnail.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.JoinTeamRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.JoinTeamResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.QrCode;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseQrCode;

/**
 * 分享fragment
 */
public class InviteFragment extends BaseFragment implements View.OnClickListener, NetworkView {
    private MainActivity activity;
    /**
     * Set once in the constructor. requestQrCode and joinTeam read UserID from preferences
     * instead.
     */
    private int userId;
    private String TAG = "InviteFragment";
    private PresenterServiceData presenter;
    private Button inviteButton;
    private View rootView;
    private RelativeLayout shareLayout;
    private IWXAPI wxApi;
    /**
     * Decoded on the first share and reused for every later one.
     */
    private Bitmap thumbBitmap;
    /**
     * Built once on first use and then only shown again, so it keeps the title and text it was
     * created with; every caller passes the same strings.
     */
    private HintDialog joinDialog;
    private HintDialog hintDialog;
    /**
     * Set by a successful GetQrCode result; shareToWeChat reads the link, title and message from
     * it.
     */
    private ResponseQrCode qrCode;

    public InviteFragment() {
        userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater activityInflater = LayoutInflater.from(getActivity());
        // Inflated from the activity's inflater without a parent.
        rootView = activityInflater.inflate(R.layout.fragment_invite, null);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rlyShare);
        inviteButton = (Button) rootView.findViewById(R.id.btnInvite);
        inviteButton.setOnClickListener(this);

        rootView.findViewById(R.id.closeShare).setOnClickListener(this);
        rootView.findViewById(R.id.imgVshareFriend).setOnClickListener(this);
        rootView.findViewById(R.id.imgVshareCycle).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        // Each resume sends a fresh request, so the share data and the invite button follow the
        // account's current state.
        super.onResume();
        //1.向网络请求二维码
        requestQrCode();
    }

    /**
     * 从网络请求二维码
     */
    private void requestQrCode() {
        QrCode qrCodeRequest = new QrCode();


        // Reads UserID at request time, so a user id stored after construction is used.
        qrCodeRequest.UserID = SharedPreferencesUserMgr.getInt("UserID", 0);
        qrCodeRequest.Timestamp = BaseTools.getTimestamp();
        // activity comes from onCreate, which always runs before onResume.
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendQrCode(qrCodeRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求成功调用
     *
     * @param object 请求返回的结果实体
     * @param code
     */
    @Override
    public void onResult(Object object, int code) {
        switch (code) {
            case AllRequestName.GetQrCode:
                qrCode = (ResponseQrCode) object;
                // The invite button becomes visible only after the share data has arrived.
                inviteButton.setVisibility(View.VISIBLE);
                break;
            case AllRequestName.JOIN_TEAM:
                JoinTeamResponse mJoinTeamBean = (JoinTeamResponse) object;
                showQrDialog("提示", mJoinTeamBean.Message,
                        "确定");
                // Marks the stored account as a broker, which lets the invite button's check pass
                // on the next tap.
                SharedPreferencesUserMgr.putInt("AccountType", 2);
                break;
        }
    }


    /**
     * 请求失败调用
     *
     * @param msg       失败相关信息
     * @param code      请求失败接口ID
     * @param errorCode
     */
    @Override
    public void onError(String msg, int code, int errorCode) {
        // Errors are matched on the exact server message text; any other message is ignored.
        if (msg.equals("非经纪会员不能生成二维码")) {
            showJoinDialog("提示", "马上注册成为经纪人", "确定");
        } else if (msg.equals("网络异常")) {
            showHintDialog("提示", "网络异常", "确定");
        }
    }


    /**
     * 弹出成为经纪人提示框
     */
    protected void showJoinDialog(String title, String content, String btn_ok) {
        if (!activity.isFinishing()) {
            // Reusing one dialog means repeated errors or taps never stack several join dialogs.
            if (joinDialog == null) {
                joinDialog = new HintDialog(activity, title,
                        content, btn_ok);
                joinDialog.setCancelable(false); // 设置无法通过点击外部关闭dialog
                joinDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onConfirm() {
                        joinTeam();
                        joinDialog.dismiss();
                        // Both buttons also hide the host's loading indicator.
                        activity.hideLoading();
                    }

                    @Override
                    public void onCancel() {
                        activity.showTradeTab();
                        joinDialog.dismiss();
                        activity.hideLoading();
                    }

                });
            }
            // show() is skipped while the dialog is already on screen, for example when an error
            // and a tap arrive together.
            if (!joinDialog.isShowing()) {
                joinDialog.show();
            }
        }
    }

    /**
     * 申请成为经纪人
     */
    public void joinTeam() {
        JoinTeamRequest joinTeamRequest = new JoinTeamRequest();
        joinTeamRequest.Timestamp = BaseTools.getTimestamp();
        // Reads UserID at send time, like requestQrCode.
        joinTeamRequest.UserID = SharedPreferencesUserMgr.getInt("UserID", 0);
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendJoinTeam(joinTeamRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInvite: //邀请好友
                // AccountType defaults to 0 when unset, so only an account stored as 2 reaches the
                // share panel.
                if (SharedPreferencesUserMgr.getInt("AccountType", 0) != 2) {
                    //提示用户需要注册为经纪人
                    showJoinDialog("提示", "马上注册成为经纪人", "确定");
                    return;
                }
                shareLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.closeShare:
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.imgVshareFriend: //分享给朋友
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.imgVshareCycle: //分享到朋友圈
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                shareLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 注册微信分享
     */
    private void registerWeChat() {
        // wxApi is assigned only here, from onCreate(), so sharing depends on onCreate() having run.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }




    /**
     * 分享到微信
     *
     * @param type
     */
    private void shareToWeChat(int type) {
        // The launcher icon is decoded lazily once and cached in thumbBitmap.
        if (thumbBitmap == null) {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = qrCode.ShareUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = webpageObject;
        mediaMessage.title = qrCode.ShareTitle;
        mediaMessage.description = qrCode.ShareMsg;
        // Scaled to 72x72 without filtering, and a new small copy is made on every share.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(thumbBitmap, 72, 72, false);
        mediaMessage.setThumbImage(smallBitmap);
        SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
        // A type of 0 selects a chat and any other value selects moments, so the SDK constant
        // passed in from onClick decides the scene.
        sendReq.scene = (type != 0) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        sendReq.message = mediaMessage;
        // The current millisecond count tags this request.
        sendReq.transaction = String.valueOf(System.currentTimeMillis());

        // Passes the host activity's current intent to the API; if that intent carries a WeChat
        // response, onResp logs its error code and text.
        wxApi.handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                Log.e("", "resp.errCode:" + baseResp.errCode + ",resp.errStr:" + baseResp.errStr);
            }
        });
        wxApi.sendReq(sendReq);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to MainActivity; the dialogs and requests below rely on this field.
        activity = (MainActivity) getActivity();
        //申请WRITE_EXTERNAL_STORAGE权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks for external storage write access, using request code 1, only when it has not
            // already been granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        //2.向微信注册应用程序
        registerWeChat();
    }

    /**
     * 弹出申请经纪人结果提示框，关闭后重新获取二维码
     */
    protected void showQrDialog(String title, String content, String btn_ok) {
        // Built once and reused, like joinDialog. Both buttons request the share data again so the
        // invite button reflects the new account state.
        if (activity != null && !activity.isFinishing()) {
            if (hintDialog == null) {
                hintDialog = new HintDialog(activity, title,
                        content, btn_ok);
                hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onConfirm() {
                        requestQrCode();
                        hintDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        requestQrCode();
                        hintDialog.dismiss();
                    }
                });
            }
            // Guards against showing the same dialog twice when join results arrive close
            // together.
            if (!hintDialog.isShowing()) {
                hintDialog.show();
            }
        }
    }
}
