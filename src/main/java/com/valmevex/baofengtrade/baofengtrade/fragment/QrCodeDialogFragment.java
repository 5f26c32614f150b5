/*
 * Shows the user's invite QR code and handles the replies of the presenter it creates. A GetQrCode
 * reply hides the hint image and loads the returned URL into qrImage. Errors are matched by their
 * message text. The non-broker message closes this dialog and opens a HintDialog on the activity,
 * whose confirm button sends a join-team request and whose cancel button calls back into
 * MainActivity. A long press writes the bitmap currently on screen to a timestamped file and then
 * adds it to the gallery.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.JoinTeamRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.QrCode;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseQrCode;
import com.valmevex.baofengtrade.model.Utils.FileUtils;
import com.valmevex.baofengtrade.model.Utils.PicassoUtils;

import java.io.File;
import java.io.IOException;

/**
 * A dialog without a title bar. It loads the user's QR code each time onResume runs, and a long press
 * saves the image to the gallery.
 */
public class QrCodeDialogFragment  extends DialogFragment implements View.OnLongClickListener,NetworkView{
    private ImageView qrImage;
    /**
     * The host cast to MainActivity. It is needed for the presenter, for the isFinishing checks
     * and for onJoinTeamCanceled.
     */
    private MainActivity  activity;
    private ImageView hintImage;

    private PresenterServiceData presenter;
    private String qrCodeUrl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why this
        // runs first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_invite, container);
        activity = (MainActivity)getActivity();
        hintImage = (ImageView)view.findViewById(R.id.imageView);
        qrImage = (ImageView)view.findViewById(R.id.imgQrCode);
        qrImage.setOnLongClickListener(this);

        return  view;

    }
/*---------------------------- 网络请求---------------------------*/
    /*
    所有的请求协议
     */
    private void requestQrCode() {
        QrCode qrCode = new QrCode();
        // UserID defaults to 0 when none is stored.
        qrCode.UserID = SharedPreferencesUserMgr.getInt("UserID", 0);
        qrCode.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendQrCode(qrCode);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /*
* 请求加入团队
* */
    public void requestJoinTeam() {
        JoinTeamRequest joinTeam = new JoinTeamRequest();
        joinTeam.Timestamp = BaseTools.getTimestamp();
        joinTeam.UserID = SharedPreferencesUserMgr.getInt("UserID", 0);
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendJoinTeam(joinTeam);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /*
    请求结果的处理
     */
    @Override
    public void onResult(Object result, int tag) {
        switch (tag) {
            case AllRequestName.GetQrCode:    //二维码
                // The hint image is hidden as soon as the reply arrives. The waiting placeholder
                // shows until the URL finishes loading.
                hintImage.setVisibility(View.INVISIBLE);
                ResponseQrCode responseQrCode = (ResponseQrCode)result;
                qrCodeUrl = responseQrCode.QrCodeUrl;
                PicassoUtils.loadImageWithPlaceholder(getActivity(), responseQrCode.QrCodeUrl, R.mipmap.waiting, qrImage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg, int tag, int errorCode) {
        // Matching is on the exact message text, and any message not listed gets no feedback.
        if (msg.equals("网络异常")) {
            showNoCancelHintDialog("提示", "网络异常", "确定");
        }
        else if (msg.equals("非经纪会员不能生成二维码")) {
            // dismiss closes this dialog first; the hint dialog is built on the activity, so it
            // still shows.
            dismiss();
            showHintDialog("提示", "马上注册成为经纪人", "确定");
        }
        else if (msg.equals("网络异常")) {
            showNoCancelHintDialog("提示", "网络异常", "确定");
        }
    }
    protected void showHintDialog(String title, String content, String buttonText ) {
        // Skipped while the activity is finishing, so no dialog is opened on a window that is
        // going away.
        if (!activity.isFinishing()) {
            final HintDialog hintDialog = new HintDialog(activity, title, content, buttonText);
            hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    // The confirm button sends the join-team request with this fragment as the
                    // view. onResult's default case ignores any reply tag other than GetQrCode.
                    requestJoinTeam();
                    hintDialog.dismiss();

                }

                @Override
                public void onCancel() {
                    // Cancelling hands control back to MainActivity before the hint closes.
                    activity.onJoinTeamCanceled();
                    hintDialog.dismiss();
                }
            });
            hintDialog.show();
        }
    }
    protected void showNoCancelHintDialog(String title, String content, String buttonText ) {
        if (!activity.isFinishing()) {
            final HintDialog hintDialog = new HintDialog(activity, title, content, buttonText);
            // Not cancelable, so only a button closes it, and both callbacks just dismiss it.
            hintDialog.setCancelable(false);
            hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    hintDialog.dismiss();

                }

                @Override
                public void onCancel() {
                    hintDialog.dismiss();
                }
            });
            hintDialog.show();
        }
    }

/*----------------------------页面的动作处理(点击/长按）--------------------------*/

    @Override
    public boolean onLongClick(View v) {

        try {
            // Takes whatever bitmap is on screen, which may still be the waiting placeholder. A
            // drawable that is missing or is not a BitmapDrawable throws here and lands in the
            // last catch.
            Bitmap qrCodeBitmap = ((BitmapDrawable)qrImage.getDrawable()).getBitmap();
            File appDir = FileUtils.createTimestampImageFile();
            // The gallery insert and the success toast happen only when saveBitmap returns true;
            // false produces no message.
            if (FileUtils.saveBitmap(qrCodeBitmap, appDir.getPath())) {

                FileUtils.saveImageToGallery(activity, appDir.getPath());
                Toast.makeText(getActivity(), "图片保存成功", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            // The exact permission message asks for the storage permission; any other IOException
            // reports the failure.
            if ("open failed: EACCES (Permission denied)".equals(e.getMessage())) {
                Toast.makeText(getActivity(), "图片保存失败,请开启存储权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any other failure is logged and printed without a toast.
            Logger.e(e.getMessage(), new Object[0]);
            e.printStackTrace();
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /*
    * 在页面显示的时候刷新二维码图片
    * */
    @Override
    public void onResume() {
        super.onResume();
        // Each call builds a new presenter for the QR request.
        requestQrCode();


    }
}
