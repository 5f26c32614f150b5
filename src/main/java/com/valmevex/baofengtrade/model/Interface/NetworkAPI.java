package com.valmevex.baofengtrade.model.Interface;

import com.valmevex.baofengtrade.model.Entity.Req.ReqBase;
import com.valmevex.baofengtrade.model.Entity.Resp.RespBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @title: NetworkAPI
 * @description: 连接API接口方法
 */
public interface NetworkAPI {

    /**
     * @description: 流水列表
     */
    @POST("User/TransferRecords.ashx?act=GetLsTransaction")
    Call<RespBase> getTransactionList(@Body ReqBase req);

    /**
     * @description: 绑定推送Clientid
     */
    @POST("User/Client.ashx?act=BindClient")
    Call<RespBase> bindClient(@Body ReqBase req);

    /**
     * @description: 解绑定推送clientid
     */
    @POST("User/Client.ashx?act=UnBindClient")
    Call<RespBase> unbindClient(@Body ReqBase req);

    /**
     * @description: 获取用户绑定的银行卡
     */
    @POST("User/User.ashx?act=GetUserBank")
    Call<RespBase> getUserBank(@Body ReqBase req);

    /**
     * @description: 获取渠道团队合计信息
     */
    @POST("User/Agent.ashx?act=GetTeamsSum")
    Call<RespBase> getTeamsSum(@Body ReqBase req);

    /**
     * @description: 渠道等级人数
     */
    @POST("User/Agent.ashx?act=GetLsTeamsPeople")
    Call<RespBase> getTeamsPeople(@Body ReqBase req);

    /**
     * @description: 返利明细
     */
    @POST("User/Agent.ashx?act=GetLsTeamsLevelSum")
    Call<RespBase> getTeamsLevelSum(@Body ReqBase req);

    /**
     * @description: 渠道收益
     */
    @POST("User/Agent.ashx?act=GetLsTeamsIncome")
    Call<RespBase> getTeamsIncome(@Body ReqBase req);

    /**
     * @description: 充值提现记录
     */
    @POST("User/TransferRecords.ashx?act=GetLsTransferRecords")
    Call<RespBase> getTransferRecords(@Body ReqBase req);

    /**
     * @description: 交易历史
     */
    @POST("User/TradingLimited.ashx?act=GetLsTradingLimitedHistory")
    Call<RespBase> getTradingLimitedHistory(@Body ReqBase req);

    /**
     * @description: 消息列表
     */
    @POST("User/Message.ashx?act=GetLsMyMsg")
    Call<RespBase> getMyMsg(@Body ReqBase req);

    /**
     * @description: 获取消息角标
     */
    @POST("User/Message.ashx?act=GetReadNumber")
    Call<RespBase> getReadNumber(@Body ReqBase req);

    /**
     * @description: 获取消息详情
     */
    @POST("User/Message.ashx?act=GetMyMsgDetails")
    Call<RespBase> getMyMsgDetails(@Body ReqBase req);

    /**
     * @description: 获取区域地址信息
     */
    @POST("User/Areas.ashx?act=GetLsAreas")
    Call<RespBase> getAreas(@Body ReqBase req);

    /**
     * @description: 添加代理
     */
    @POST("User/Agent.ashx?act=AddAgent")
    Call<RespBase> addAgent(@Body ReqBase req);

    /**
     * @description: 设置用户生日
     */
    @POST("User/User.ashx?act=SetBirthday")
    Call<RespBase> setBirthday(@Body ReqBase req);

    /**
     * @description: 添加地址
     */
    @POST("User/Address.ashx?act=SaveAddress")
    Call<RespBase> saveAddress(@Body ReqBase req);

    /**
     * @description: 获取地址列表
     */
    @POST("User/Address.ashx?act=GetLsAddress")
    Call<RespBase> getAddress(@Body ReqBase req);

    /**
     * @description: 删除地址
     */
    @POST("User/Address.ashx?act=DelAddress")
    Call<RespBase> delAddress(@Body ReqBase req);

    /**
     * @description: 设置默认地址
     */
    @POST("User/Address.ashx?act=SetDefaultAddress")
    Call<RespBase> setDefaultAddress(@Body ReqBase req);

    /**
     * @description: 一键已读
     */
    @POST("User/Message.ashx?act=AKeyRead")
    Call<RespBase> readAll(@Body ReqBase req);

    /**
     * @description: 广告接口
     */
    @POST("User/Advertising.ashx?act=GetLsAdvertising")
    Call<RespBase> getAdvertising(@Body ReqBase req);

    /**
     * @description: 推送消息
     */
    @POST("User/Message.ashx?act=GetPromptMsg")
    Call<RespBase> getPromptMsg(@Body ReqBase req);

    /**
     * @description: 返利明细列表
     */
    @POST("User/Activity.ashx?act=GetCommissionList")
    Call<RespBase> getCommissionList(@Body ReqBase req);

    /**
     * @description: 返利数据接口
     */
    @POST("User/Activity.ashx?act=GetUserCommissionInfo")
    Call<RespBase> getUserCommissionInfo(@Body ReqBase req);

    /**
     * @description: 同步数据接口
     */
    @POST("User/Initializa.ashx?act=SyInitializa")
    Call<RespBase> syncInitialize(@Body ReqBase req);

    /**
     * @description: 用户资金接口
     */
    @POST("User/User.ashx?act=GetUserBalance")
    Call<RespBase> getUserBalance(@Body ReqBase req);

    /**
     * @description: 用户代金券数量
     */
    @POST("User/UserCoupon.ashx?act=GetUserCouponNumber")
    Call<RespBase> getUserCouponNumber(@Body ReqBase req);

    /**
     * @description: 可用用户代金券列表接口
     */
    @POST("User/UserCoupon.ashx?act=GetLsOrderUserCoupon")
    Call<RespBase> getOrderUserCoupon(@Body ReqBase req);

    /**
     * @description: 获取涨跌幅接口
     */
    @POST("User/DataSource.ashx?act=GetLsAppTradingLimitedSettings")
    Call<RespBase> getAppTradingLimitedSettings(@Body ReqBase req);

    /**
     * @description: 获取所有时段接口
     */
    @POST("User/TranTime.ashx?act=GetLsTranTime")
    Call<RespBase> getTranTime(@Body ReqBase req);

    /**
     * @description: 获取历史字路列表
     */
    @POST("User/TranTime.ashx?act=GetLsTranTimeLW")
    Call<RespBase> getTranTimeLW(@Body ReqBase req);

    /**
     * @description: 获取默认时段接口
     */
    @POST("User/TranTime.ashx?act=GetLsSymbolTranTime")
    Call<RespBase> getSymbolTranTime(@Body ReqBase req);

    /**
     * @description: 获取开高低接口
     */
    @POST("User/DataSource.ashx?act=GetHistoryQuotes")
    Call<RespBase> getHistoryQuotes(@Body ReqBase req);

    /**
     * @description: 变化有K线接口
     */
    @POST("User/DataSource.ashx?act=GetChartByTime")
    Call<RespBase> getChartByTime(@Body ReqBase req);

    /**
     * @description: 购买接口
     */
    @POST("User/TradingLimited.ashx?act=AddOrder")
    Call<RespBase> addOrder(@Body ReqBase req);

    /**
     * @description: 充值接口
     */
    @POST("User/TransferRecords.ashx?act=AddRecharge")
    Call<RespBase> addRecharge(@Body ReqBase req);

    /**
     * @description: 提现接口
     */
    @POST("User/TransferRecords.ashx?act=AddWithdraw")
    Call<RespBase> addWithdraw(@Body ReqBase req);

    /**
     * @description: 绑定银行卡
     */
    @POST("User/User.ashx?act=BindBankCard")
    Call<RespBase> bindBankCard(@Body ReqBase req);

    /**
     * @description: 解绑银行卡
     */
    @POST("User/User.ashx?act=UnBank")
    Call<RespBase> unbindBankCard(@Body ReqBase req);

    /**
     * @description: 条件单历史请求
     */
    @POST("User/TradingLimited.ashx?act=GetTradingLimitedHistory")
    Call<RespBase> getTradingLimitedRecords(@Body ReqBase req);

    /**
     * @description: 条件单列表请求
     */
    @POST("User/TradingLimited.ashx?act=GetLsTradingLimited")
    Call<RespBase> getLsTradingLimited(@Body ReqBase req);

    /**
     * @description: 分享二维码接口
     */
    @POST("User/User.ashx?act=GetQrCode")
    Call<RespBase> getQrCode(@Body ReqBase req);

    /**
     * @description: 发送短信
     */
    @POST("User/MessageSMS.ashx?act=SendSms")
    Call<RespBase> sendSms(@Body ReqBase req);

    /**
     * @description: 注册接口
     */
    @POST("User/User.ashx?act=Register")
    Call<RespBase> register(@Body ReqBase req);

    /**
     * @description: 登陆接口
     */
    @POST("User/User.ashx?act=Login")
    Call<RespBase> login(@Body ReqBase req);

    /**
     * @description: 忘记密码
     */
    @POST("User/User.ashx?act=ForgetPassword")
    Call<RespBase> forgetPassword(@Body ReqBase req);

    /**
     * @description: 设置密码
     */
    @POST("User/User.ashx?act=SetPassword")
    Call<RespBase> setPassword(@Body ReqBase req);

    /**
     * @description: 验证验证码
     */
    @POST("User/MessageSMS.ashx?act=CheckSms")
    Call<RespBase> checkSms(@Body ReqBase req);

    /**
     * @description: 修改密码
     */
    @POST("User/User.ashx?act=UpdatePassword")
    Call<RespBase> updatePassword(@Body ReqBase req);

    /**
     * @description: 获取用户代金券列表
     */
    @POST("User/UserCoupon.ashx?act=GetLsUserCoupon")
    Call<RespBase> getUserCoupons(@Body ReqBase req);
}
