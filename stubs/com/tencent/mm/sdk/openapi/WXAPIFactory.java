// Stands in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk): WeChat is not installed here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Registering and sending fail, as there is no WeChat to take them; WeChat's answer to a share that
 * was not sent goes to the app's wxapi.WXEntryActivity. An Intent that carries
 * EXTRA_COMMAND_TYPE is read as WeChat's answer of that type: a pay answer is unpaid unless a test
 * called setNextPayPaid, any other answer is an error.
 */
public final class WXAPIFactory {
    /** Test hook, not in the SDK: the extra that marks an Intent as WeChat's answer, holding its command type. */
    public static final String EXTRA_COMMAND_TYPE = "wxapi_command_type";

    private static boolean nextPayPaid;

    private WXAPIFactory() {
    }

    /** Test hook, not in the SDK: the next pay answer that handleIntent reads says paid. */
    public static void setNextPayPaid() {
        nextPayPaid = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                final int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
                if (type == 0) {
                    return false;
                }
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                if (type == ConstantsAPI.COMMAND_PAY_BY_WX && nextPayPaid) {
                    nextPayPaid = false;
                    resp.errCode = BaseResp.ErrCode.ERR_OK;
                }
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only a share request starts anything. A pay request starts nothing here, whereas
                // WeChat answers it through the app's payment callback Activity. In this stub, a
                // pay answer arrives only when a test sends an Intent with EXTRA_COMMAND_TYPE set
                // to COMMAND_PAY_BY_WX.
                if (req instanceof SendMessageToWX.Req) {
                    context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .putExtra(EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return false;
            }
        };
    }
}
