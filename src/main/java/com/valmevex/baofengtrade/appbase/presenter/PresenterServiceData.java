/*
 * Bridges screens and the network layer. A screen creates one with a Context, registers itself
 * with setView and then calls the sendXxx method for each request. Every sendXxx funnels into the
 * private send, which builds the common envelope (JSON body, client system info, stored login
 * token, signature). send passes that envelope, with a ManagerData callback, to one
 * NetworkDataSource method through the Request interface. The callback either parses the reply
 * into the given response class or routes the failure through one handler that may also open the
 * login dialog, and the static flag is shared by all instances.
 */
package com.valmevex.baofengtrade.appbase.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.baofengtrade.view.AlertLoginDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.*;
import com.valmevex.baofengtrade.model.Entity.Req.ReqBase;
import com.valmevex.baofengtrade.model.Interface.ManagerData;
import com.valmevex.baofengtrade.model.Interface.NetworkDataSource;
import com.valmevex.baofengtrade.model.InterfaceImpl.NetworkDataSourceImpl;
import com.valmevex.baofengtrade.model.Utils.ApkUtils;
import com.valmevex.baofengtrade.model.Utils.EncryptUtil;

/**
 * ================================================
 * view 与 model 之间的网络请求中转
 * ================================================
 * Each sendXxx wraps its request in a ReqBase, sends it through NetworkDataSourceImpl and hands
 * the reply to the view under the AllRequestName tag that the view switches on: onResult with
 * BizData parsed into the response class, or onError(message, tag, errorCode). The request codes
 * of NetworkDataSourceImpl are not passed on; each request keeps its own tag, so two requests may
 * overlap on one presenter.
 */
public class PresenterServiceData {

    /**
     * While true, the first reply that says the login has ended opens the login dialog; it is then
     * set to false so that several failing requests open only one dialog. Login sets it to true,
     * logout to false.
     */
    public static boolean loginDialogEnabled = true;

    /**
     * Used to read the app version, to start the login dialog and to decide whether that start
     * needs a new task.
     */
    private Context context;
    /**
     * Must be set through setView before the first reply arrives, because both callback paths call
     * it without a null check; a later setView also redirects replies that are still in flight.
     */
    private NetworkView view;
    /**
     * One NetworkDataSourceImpl per presenter, created with the field; every sendXxx passes one of
     * its methods as the Request.
     */
    private NetworkDataSource dataSource = new NetworkDataSourceImpl();

    /**
     * One NetworkDataSource request method.
     */
    private interface Request {
        /**
         * Has the shape of each NetworkDataSource request method, so sendXxx can pass a method
         * reference such as dataSource::requestLogin and send keeps the envelope and callback code
         * in one place.
         */
        void send(ManagerData manager, ReqBase reqBase);
    }

    public PresenterServiceData(Context context) {
        this.context = context;
    }

    public void setView(NetworkView view) {
        this.view = view;
    }

    /**
     * Sign = SHA-1 hex of Data.
     */
    private void send(Object data, final Class<?> respClass, final int tag, Request request) {
        // A fresh envelope on every call, so nothing in it is shared between requests that
        // overlap.
        ReqBase reqBase = new ReqBase();
        // Gson writes the request object's fields as one JSON string; that exact string is signed
        // below, so Data must be final before Sign is computed.
        reqBase.Data = new Gson().toJson(data);
        reqBase.Sys = new PhoneSys();
        reqBase.Sys.ClientType = "Android";
        // The version name and Build.MODEL describe the client on every request.
        reqBase.Sys.CurVersion = ApkUtils.getVersionName(context);
        reqBase.Sys.DeviceType = Build.MODEL;
        reqBase.Token = new Token();
        // Read at send time, so a token stored after a login is used by the next request; when
        // none is stored, the empty default is sent.
        reqBase.Token.LoginToken = SharedPreferencesUserMgr.getString("LoginToken", "");
        reqBase.Sign = EncryptUtil.sha1Hex(reqBase.Data);
        // The anonymous callback captures respClass and tag for this call, so each reply is parsed
        // and labelled for its own request.
        request.send(new ManagerData() {
            @Override
            public void onSuccess(String data, int code) {
                // The code argument is ignored on success; if data is not valid JSON for
                // respClass, Gson throws here on the callback's thread.
                view.onResult(new Gson().fromJson(data, respClass), tag);
            }

            @Override
            public void onFailure(String failure, int code) {
                // A failure that carries no error code of its own is given -100 and takes the same
                // path, including the login check.
                onFailureWithCode(failure, code, -100);
            }

            @Override
            public void onFailureWithCode(String failure, int code, int errorCode) {
                // The messages are matched by exact string equality against the two AllErrorString
                // values; any other text, or a flag that is already false, skips the dialog.
                if (loginDialogEnabled && (AllErrorString.LOGIN_OTHER_PLACE.equals(failure)
                        || AllErrorString.LOGIN_NOT_EFFECT.equals(failure))) {
                    // The flag is cleared before the dialog starts, so a second failing request
                    // that arrives meanwhile does not open another one.
                    loginDialogEnabled = false;
                    Intent intent = new Intent(context, AlertLoginDialog.class);
                    // The failure text goes to the dialog under the key "loginAlert".
                    intent.putExtra("loginAlert", failure);
                    // Starting an Activity from a non-Activity Context requires
                    // FLAG_ACTIVITY_NEW_TASK; an Activity context starts the dialog in the
                    // caller's own task.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                // Runs for every failure, so the view still gets onError when the dialog has
                // opened and decides for itself whether to show the message.
                view.onError(failure, tag, errorCode);
            }
        }, reqBase);
    }

    public void sendSms(SendSms request) {
        // Each sendXxx pairs a request type with its response class, the tag the view switches on
        // and one data source method; a new request needs all four to agree.
        send(request, ResponseEntity.class, AllRequestName.SENDSMS, dataSource::requestSendSms);
    }

    public void sendRegister(Register request) {
        send(request, RegisterResponse.class, AllRequestName.REGISTER, dataSource::requestRegister);
    }

    public void sendLoginIn(RequestLoginIn request) {
        send(request, ResponseLoginEntity.class, AllRequestName.LoginIn, dataSource::requestLogin);
    }

    public void sendForgetPassword(ForgetPasswordRequest request) {
        send(request, ForgetPasswordResponse.class, AllRequestName.FORGET_PASSWORD, dataSource::requestForgetPassword);
    }

    public void sendCheckCodeAlone(CheckCodeAloneRequest request) {
        send(request, CheckCodeResponse.class, AllRequestName.CHECK_SEND_SMS, dataSource::requestCheckSms);
    }

    public void sendAppTransactionInfo(AppTransactionInfoRequest request) {
        send(request, AppTransactionInfoResponse.class, AllRequestName.GET_LS_TRANSFOMATION, dataSource::requestTransactionList);
    }

    public void sendMyBankCard(MyBankCardRequest request) {
        send(request, MyBankCardResponse.class, AllRequestName.GET_MY_BANK_CARD, dataSource::requestUserBank);
    }

    public void sendMarinesReceipts(MarinesReceiptsRequest request) {
        send(request, MarinesReceiptsResponse.class, AllRequestName.GET_MARINES_ALL_RECEIPTS, dataSource::requestTeamsSum);
    }

    public void sendSettingPassword(SettingPasswordRequest request) {
        send(request, SettingPasswordResponse.class, AllRequestName.SETTING_PASSWORD, dataSource::requestSetPassword);
    }

    public void sendUpdatePassword(UpdatePasswordRequest request) {
        send(request, UpdatePasswordResponse.class, AllRequestName.UPDATE_PASSWORD, dataSource::requestUpdatePassword);
    }

    public void sendMarinesPeopleCount(MarinesPeopleCountRequest request) {
        send(request, MarinesPeopleCountResponse.class, AllRequestName.GET_MARINES_ALL_PEOPLE_COUNT, dataSource::requestTeamsPeople);
    }

    public void sendMarinesLevelReceiptsDetails(MarinesLevelReceiptsDetailsRequest request) {
        send(request, MarinesLevelReceiptsDetailsResponse.class, AllRequestName.GET_MARINES_LEVEL_RECEIPTS, dataSource::requestTeamsLevelSum);
    }

    public void sendMarinesReceiptsDetails(MarinesReceiptsDetailsRequest request) {
        send(request, MarinesReceiptsDetailsResponse.class, AllRequestName.GET_MARINES_RECEIPTS_LAST, dataSource::requestTeamsIncome);
    }

    public void sendRechargeWithDrawRecords(RechargeWithDrawRecordsRequest request) {
        send(request, RechargeWithDrawRecordsResponse.class, AllRequestName.GET_RECHARGE_AND_WITHDRAW_RECORDER, dataSource::requestTransferRecords);
    }

    public void sendHistoryOrderList(HistoryOrderListRequest request) {
        send(request, HistoryOrderListResponse.class, AllRequestName.GET_HISTORY_ORDER_LIST, dataSource::requestTradingLimitedHistory);
    }

    public void sendAppCouponInfo(AppCouponInfoRequest request) {
        send(request, AppCouponInfoResponse.class, AllRequestName.GET_COUPON_RECORD, dataSource::requestUserCoupons);
    }

    public void sendAppMyMessageList(AppMyMessageListRequest request) {
        send(request, AppMyMessageListResponse.class, AllRequestName.GET_MY_MESSAGE_LIST, dataSource::requestMyMsg);
    }

    public void sendMessageDetails(MessageDetailsRequest request) {
        send(request, MessageDetailsResponse.class, AllRequestName.GET_MESSAGE_DETAIL, dataSource::requestMyMsgDetails);
    }

    public void sendJoinTeam(JoinTeamRequest request) {
        send(request, JoinTeamResponse.class, AllRequestName.JOIN_TEAM, dataSource::requestAddAgent);
    }

    public void sendBirthday(BirthdayRequest request) {
        send(request, BirthdayResponse.class, AllRequestName.GET_BIRTHDAY, dataSource::requestSetBirthday);
    }

    public void sendGetAddressList(GetAddressListRequest request) {
        send(request, GetAddressListResponse.class, AllRequestName.GET_ADDRESS_LIST, dataSource::requestAddresses);
    }

    public void sendSaveAddress(SaveAddressRequest request) {
        send(request, SaveAddressResponse.class, AllRequestName.SAVE_ADDRESS, dataSource::requestSaveAddress);
    }

    public void sendDeleteAddress(DeleteAddressRequest request) {
        send(request, DeleteAddressResponse.class, AllRequestName.DELETE_ADDRESS, dataSource::requestDelAddress);
    }

    public void sendSetDefaultAddress(SetDefaultAddressRequest request) {
        send(request, SetDefaultAddressResponse.class, AllRequestName.SET_DEFAULT_ADDRESS, dataSource::requestSetDefaultAddress);
    }

    public void sendGetChinaArea(AddressGetChinaAreaRequest request) {
        send(request, AddressGetChinaAreaResponse.class, AllRequestName.GET_CHINA_AREA, dataSource::requestAreas);
    }

    public void sendMessageNotRead(MessageNotReadRequest request) {
        send(request, MessageNotReadResponse.class, AllRequestName.GET_MESSAGE_NOT_READ, dataSource::requestReadNumber);
    }

    public void sendReadMessage(ReadMessageRequest request) {
        send(request, ReadMessageResponse.class, AllRequestName.READ_MESSAGE, dataSource::requestReadAll);
    }

    public void sendGetBanner(GetBannerRequest request) {
        send(request, GetBannerResponse.class, AllRequestName.GET_LS_ADVERTISE, dataSource::requestAdvertising);
    }

    public void sendGetPromptMsg(GetPromptMsgRequest request) {
        send(request, GetPromptResponse.class, AllRequestName.GET_PROMPT_MSG, dataSource::requestPromptMsg);
    }

    public void sendCommissionRanking(CommissionRankingRequest request) {
        send(request, CommissionRankingResponse.class, AllRequestName.GET_COMMISSION_LIST, dataSource::requestCommissionList);
    }

    public void sendCommissionInfo(CommissionInfoRequest request) {
        send(request, CommissionInfoResponse.class, AllRequestName.GET_USER_COMMISSION_INFO, dataSource::requestUserCommissionInfo);
    }

    public void sendUserBalance(UserBalance request) {
        send(request, ResponseUserBalance.class, AllRequestName.GET_USER_BALANCE, dataSource::requestUserBalance);
    }

    public void sendUserCouponNumber(UserCouponNumber request) {
        send(request, ResponseUserCouponNumber.class, AllRequestName.GET_USER_COUPON_NUMBER, dataSource::requestUserCouponNumber);
    }

    public void sendUserCouponLs(UserCouponLs request) {
        send(request, ResponseUserCouponLs.class, AllRequestName.GETUSERCOUPONLIST, dataSource::requestOrderUserCoupon);
    }

    public void sendTradingLimitedSettings(LsAppTradingLimitedSettings request) {
        send(request, ResponseLsAppTradingLimitedSettings.class, AllRequestName.GetLsAppTradingLimitedSettings, dataSource::requestAppTradingLimitedSettings);
    }

    public void sendTranTime(LsTranTime request) {
        send(request, ResponseTranTime.class, AllRequestName.GetLsTranTime, dataSource::requestTranTime);
    }

    public void sendTranTimeLW(LsTranTimeLW request) {
        // Shares ResponseTranTime with sendTranTime and sendSymbolTranTime, so only the tag tells
        // the three replies apart.
        send(request, ResponseTranTime.class, AllRequestName.GetLsTranTimeLW, dataSource::requestTranTimeLW);
    }

    public void sendSymbolTranTime(LsSymbolTranTime request) {
        send(request, ResponseTranTime.class, AllRequestName.GetLsSymbolTranTime, dataSource::requestSymbolTranTime);
    }

    public void sendAddOrder(AddOrder request) {
        send(request, ResponseAddOrder.class, AllRequestName.AddOrder, dataSource::requestAddOrder);
    }

    public void sendHistoryQuotes(HistoryQuotes request) {
        send(request, ResponseHistoryQuotes.class, AllRequestName.GetHistoryQuotes, dataSource::requestHistoryQuotes);
    }

    public void sendAddRecharge(AddRecharge request) {
        send(request, ResponseAddRecharge.class, AllRequestName.GetAddRecharge, dataSource::requestAddRecharge);
    }

    public void sendAddWithdraw(AddWithdraw request) {
        // ResponseEntity serves several requests (SMS, withdraw, bank card and client binding),
        // and each is kept apart only by its tag.
        send(request, ResponseEntity.class, AllRequestName.GetAddWithdraw, dataSource::requestAddWithdraw);
    }

    public void sendBindBankCard(BindBankCard request) {
        send(request, ResponseEntity.class, AllRequestName.BindBankCard, dataSource::requestBindBankCard);
    }

    public void sendUnBank(UnBank request) {
        send(request, ResponseEntity.class, AllRequestName.UnBank, dataSource::requestUnbindBankCard);
    }

    public void sendTradingLimitedHistory(TradingLimitedHistory request) {
        send(request, RespTradingLimitedHistory.class, AllRequestName.GetTradingLimitedHistory, dataSource::requestTradingLimitedRecords);
    }

    public void sendTradingLimited(LsTradingLimited request) {
        send(request, ResponseLsTradingLimited.class, AllRequestName.GetLsTradingLimited, dataSource::requestLsTradingLimited);
    }

    public void sendQrCode(QrCode request) {
        send(request, ResponseQrCode.class, AllRequestName.GetQrCode, dataSource::requestQrCode);
    }

    public void sendSysInitialize(SysInitialize request) {
        send(request, ResponseSysInitialize.class, AllRequestName.GetSysInitialize, dataSource::requestSyncInitialize);
    }

    public void sendBindClient(BindClient request) {
        send(request, ResponseEntity.class, AllRequestName.BindClient, dataSource::requestBindClient);
    }

    public void sendUnBindClient(UnBindClient request) {
        send(request, ResponseEntity.class, AllRequestName.UnBindClient, dataSource::requestUnbindClient);
    }

    public void sendChartByTime(ChartByTime request) {
        // Parses into the same ResponseHistoryQuotes as sendHistoryQuotes; the view tells them
        // apart by the GetChartByTime tag.
        send(request, ResponseHistoryQuotes.class, AllRequestName.GetChartByTime, dataSource::requestChartByTime);
    }
}
