/*
 * Receives WeChat share results. onCreate builds a WeChat API handle and passes it the launching
 * intent, and the SDK turns that intent into an onReq or onResp callback on this activity. onResp
 * shows a toast for the result code and always finishes the activity, so it is only a brief
 * landing screen.
 */
package com.valmevex.baofengtrade.baofengtrade.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**分享活动界面*/
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument true asks the SDK to check the calling app's signature when it
        // creates the handle.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancel and auth-denied show the same cancel toast, and any other code closes the screen
        // without a toast.
        switch (baseResp.errCode){

            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                System.out.println("success");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
                System.out.println("ERR_USER_CANCEL");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
                System.out.println("ERR_AUTH_DENIED");
                finish();
                break;
            default:
                finish();
                break;

        }

    }
}
