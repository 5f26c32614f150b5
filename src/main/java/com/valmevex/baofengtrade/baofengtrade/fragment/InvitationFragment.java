/*
 * Shows the user's invitation QR code and lets them share an invite link to a WeChat chat or to
 * moments. onCreate stores the host MainActivity. onCreateView builds the view, sends the QR
 * request and registers with WeChat, and onResume installs a back-key handler that returns to the
 * trade tab. Results come back through onResult, keyed by request code: a QR response stores the
 * share link and loads the image, and a join-team response shows a dialog and marks AccountType as
 * 2. When the server refuses a QR code to a non-broker, onError offers a join dialog; its confirm
 * sends joinTeam, and the dialog for the join result asks for the QR code again.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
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
import com.valmevex.baofengtrade.model.Utils.FileUtils;
import com.valmevex.baofengtrade.model.Utils.PicassoUtils;

import java.io.File;

/**
 * 分享扫码
 */
@Deprecated
public class InvitationFragment extends BaseFragment implements View.OnClickListener, NetworkView {
    private ImageView qrCodeView;
    private MainActivity activity;
    private String TAG = "InvitationFragment";
    private PresenterServiceData presenter;
    private int userId;
    private RelativeLayout shareLayout;

    /**
     * Stays null until a QR response arrives; while it is null, shareToWeChat shows a toast
     * instead of sharing.
     */
    private String shareUrl; //二维码分享连接地址

    public InvitationFragment() {
        // Read only here, and used by both requestQrCode and joinTeam, so a UserID stored after
        // construction is not seen by this fragment.
        userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater activityInflater = LayoutInflater.from(getActivity());
        View view = activityInflater.inflate(R.layout.fragment_invitation, null);
        shareLayout = (RelativeLayout) view.findViewById(R.id.rlyShare);
        qrCodeView = (ImageView) view.findViewById(R.id.imgVinvitationShare);
        view.findViewById(R.id.rlBack).setOnClickListener(this);
        view.findViewById(R.id.imgVshareFriend).setOnClickListener(this);
        view.findViewById(R.id.imgVshareCycle).setOnClickListener(this);
        view.findViewById(R.id.closeShare).setOnClickListener(this);
        // A long press on the QR image opens the share panel. Returning false does not consume the
        // event.
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shareLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });
        //1.向网络请求二维码
        requestQrCode();
        //2.向微信注册应用程序
        registerWeChat();

        return view;
    }

    /**
     * 从网络请求二维码
     */
    private void requestQrCode() {
        // The request carries only the user id and a timestamp from BaseTools.
        QrCode qrCodeRequest = new QrCode();
        qrCodeRequest.UserID = userId;
        qrCodeRequest.Timestamp = BaseTools.getTimestamp();
        // Uses the activity field, which only onCreate() assigns.
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendQrCode(qrCodeRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in registerWeChat during onCreateView; shareToWeChat relies on it being set.
     */
    private IWXAPI wxApi; //应用程序微信接口

    /**
     * 向微信注册应用程序
     */
    private void registerWeChat() {
        // Creating the API and registering the app id must both happen before sendReq is used in
        // shareToWeChat.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 对返回键监听
     */
    private void setupBackKey() {
        // The view must be focusable and focused, or key events never reach this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the handler once per press. Returning true
                // consumes the back press so the activity does not also handle it; other keys pass
                // through.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        activity.tabbarMenu.setVisibility(View.VISIBLE);
                        activity.showTradeTab();
                        return true;
                    }
                }
                return false;
            }
        });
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
                // Keeps ShareUrl for later sharing and displays QrCodeUrl.
                ResponseQrCode qrCodeResponse = (ResponseQrCode) object;
                shareUrl = qrCodeResponse.ShareUrl; //记录二维码连接地址
                // Shows the waiting placeholder until the image loads into qrCodeView.
                PicassoUtils.loadImageWithPlaceholder(getActivity(), qrCodeResponse.QrCodeUrl, R.mipmap.waiting, qrCodeView);
                break;
            case AllRequestName.JOIN_TEAM:
                JoinTeamResponse mJoinTeamBean = (JoinTeamResponse) object;
                showQrDialog("提示", mJoinTeamBean.Message,
                        "确定");
                // Marks the stored account as a broker whenever a join response arrives, whatever
                // its Message says.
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
        // Errors are matched on the exact server message text. Only the non-broker message and the
        // network message get a dialog; all other errors are ignored.
        if (msg.equals("非经纪会员不能生成二维码")){
            showJoinDialog("提示", "马上注册成为经纪人", "确定");
        }else if (msg.equals("网络异常")){
            showHintDialog("提示", "网络异常", "确定");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to MainActivity, so this fragment only works inside that activity; the
        // dialogs and the back handler use its tab methods.
        activity = (MainActivity) getActivity();
    }


    /**
     * 弹出成为经纪人提示框
     */
    protected void showJoinDialog(String title, String content, String btn_ok) {
        // A new dialog is built on each call. Confirm sends the join request, and cancel returns
        // to the trade tab.
        if (!activity.isFinishing()){
            final HintDialog dialog = new HintDialog(activity, title,
                    content, btn_ok);
            dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    joinTeam();
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    activity.showTradeTab();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 申请成为经纪人
     */
    public void joinTeam() {
        JoinTeamRequest joinTeamRequest = new JoinTeamRequest();
        joinTeamRequest.Timestamp = BaseTools.getTimestamp();
        joinTeamRequest.UserID = userId;
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendJoinTeam(joinTeamRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出提示框，关闭后重新获取二维码
     */
    protected void showQrDialog(String title, String content, String btn_ok) {
        // Both buttons request the QR code again, so once the join succeeds the code can be
        // fetched and shown.
        if (activity != null && !activity.isFinishing()){
            final HintDialog dialog = new HintDialog(activity, title,
                    content, btn_ok);
            dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    requestQrCode();
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    requestQrCode();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back returns to the trade tab; the share buttons send the message and then hide the
            // panel.
            case R.id.rlBack:
                ((MainActivity) getActivity()).showTradeTab();
                break;
            case R.id.imgVshareFriend: //分享给朋友
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.imgVshareCycle: //分享到朋友圈
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.closeShare:
                shareLayout.setVisibility(View.GONE);
                break;
        }
    }

    private String shareImagePath; //分享图片路径

    /**
     * 分享到微信
     *
     * @param type
     */
    private void shareToWeChat(int type) {
        boolean fla;
        File storageDir = FileUtils.getStorageDir(activity);
        shareImagePath = storageDir.getAbsolutePath() + "/qrCode.jpg";
        WXWebpageObject webpageObject = new WXWebpageObject();
        // Without a share link from the QR response there is nothing to share, so the user is told
        // and nothing is sent.
        if (shareUrl != null) {
            webpageObject.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = "示例商城"; //分享的图片实际上是链接 该标题为分享链接标题
            msg.description = "国内最火热的微交易平台\n重金回馈";

            // The app logo is decoded again on every share and used as the link's thumbnail.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            msg.setThumbImage(bmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "img" followed by the current milliseconds, which separates one
            // request from the next.
            req.transaction = generateTransaction("img");
            req.message = msg;
            // A type of 0 selects a chat and any other value selects moments; the click handler
            // passes the SDK's scene constants, so they choose the scene.
            req.scene = (type != 0) ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            // sendReq reports whether the request was handed to WeChat; the result is only
            // printed.
            fla = wxApi.sendReq(req);
            System.out.println("fla=" + fla);
        } else {
            Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String generateTransaction(String type) {
        // With no prefix the transaction is the bare millisecond count.
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed on resume because getView() is only available once onCreateView has returned.
        setupBackKey();
    }
}
