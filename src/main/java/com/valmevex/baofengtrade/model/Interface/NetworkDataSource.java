package com.valmevex.baofengtrade.model.Interface;

import com.valmevex.baofengtrade.model.Entity.Req.ReqBase;

/**
 * @title: NetworkDataSource
 * @description: 请求数据服务器
 */
public interface NetworkDataSource {

    /**
     * @description: 获取流水列表
     */
    void requestTransactionList(ManagerData manager, ReqBase request);

    /**
     * @description: 绑定推送Clientid
     */
    void requestBindClient(ManagerData manager, ReqBase request);

    /**
     * @description: 解绑定推送Clientid
     */
    void requestUnbindClient(ManagerData manager, ReqBase request);

    /**
     * @description: 获取用户绑定的银行卡
     */
    void requestUserBank(ManagerData manager, ReqBase request);

    /**
     * @description: 获取渠道团队合计信息
     */
    void requestTeamsSum(ManagerData manager, ReqBase request);

    /**
     * @description: 渠道等级人数
     */
    void requestTeamsPeople(ManagerData manager, ReqBase request);

    /**
     * @description: 返利明细
     */
    void requestTeamsLevelSum(ManagerData manager, ReqBase request);

    /**
     * @description: 渠道收益
     */
    void requestTeamsIncome(ManagerData manager, ReqBase request);

    /**
     * @description: 充值提现记录
     */
    void requestTransferRecords(ManagerData manager, ReqBase request);

    /**
     * @description: 交易历史
     */
    void requestTradingLimitedHistory(ManagerData manager, ReqBase request);

    /**
     * @description: 消息列表
     */
    void requestMyMsg(ManagerData manager, ReqBase request);

    /**
     * @description: 获取消息角标
     */
    void requestReadNumber(ManagerData manager, ReqBase request);

    /**
     * @description: 获取消息详情
     */
    void requestMyMsgDetails(ManagerData manager, ReqBase request);

    /**
     * @description: 获取区域地址信息
     */
    void requestAreas(ManagerData manager, ReqBase request);

    /**
     * @description: api代理添加接口
     */
    void requestAddAgent(ManagerData manager, ReqBase request);

    /**
     * @description: 设置用户生日
     */
    void requestSetBirthday(ManagerData manager, ReqBase request);

    /**
     * @description: 保存地址
     */
    void requestSaveAddress(ManagerData manager, ReqBase request);

    /**
     * @description: 获取地址列表
     */
    void requestAddresses(ManagerData manager, ReqBase request);

    /**
     * @description: 删除地址
     */
    void requestDelAddress(ManagerData manager, ReqBase request);

    /**
     * @description: 设置默认地址
     */
    void requestSetDefaultAddress(ManagerData manager, ReqBase request);

    /**
     * @description: 一键已读
     */
    void requestReadAll(ManagerData manager, ReqBase request);

    /**
     * @description: 广告接口
     */
    void requestAdvertising(ManagerData manager, ReqBase request);

    /**
     * @description: 推送消息
     */
    void requestPromptMsg(ManagerData manager, ReqBase request);


    /**
     * @description: 返利明细列表
     */
    void requestCommissionList(ManagerData manager, ReqBase request);

    /**
     * @description: 返利数据接口
     */
    void requestUserCommissionInfo(ManagerData manager, ReqBase request);

    /**
     * @description: 同步数据接口
     */
    void requestSyncInitialize(ManagerData manager, ReqBase request);

    /**
     * @description: 用户资金接口
     */
    void requestUserBalance(ManagerData manager, ReqBase request);

    /**
     * @description: 用户代金券币数量接口
     */
    void requestUserCouponNumber(ManagerData manager, ReqBase request);

    /**
     * @description: 可用用户代金券列表接口
     */
    void requestOrderUserCoupon(ManagerData manager, ReqBase request);

    /**
     * @description: 涨跌幅接口
     */
    void requestAppTradingLimitedSettings(ManagerData manager, ReqBase request);

    /**
     * @description: 获取时段接口
     */
    void requestTranTime(ManagerData manager, ReqBase request);

    /**
     * @description: 获取历史字路列表
     */
    void requestTranTimeLW(ManagerData manager, ReqBase request);

    /**
     * @description: 获取默认时段接口
     */
    void requestSymbolTranTime(ManagerData manager, ReqBase request);

    /**
     * @description: 请求开高低数据接口
     */
    void requestHistoryQuotes(ManagerData manager, ReqBase request);

    /**
     * @description: 变化有K线接口
     */
    void requestChartByTime(ManagerData manager, ReqBase request);

    /**
     * @description: 购买接口
     */
    void requestAddOrder(ManagerData manager, ReqBase request);

    /**
     * @description: 充值接口
     */
    void requestAddRecharge(ManagerData manager, ReqBase request);

    /**
     * @description: 提现接口
     */
    void requestAddWithdraw(ManagerData manager, ReqBase request);

    /**
     * @description: 绑定银行卡
     */
    void requestBindBankCard(ManagerData manager, ReqBase request);

    /**
     * @description: 解绑银行卡
     */
    void requestUnbindBankCard(ManagerData manager, ReqBase request);

    /**
     * @description: 条件单请求接口
     */
    void requestTradingLimitedRecords(ManagerData manager, ReqBase request);

    /**
     * @description: 条件单列表请求
     */
    void requestLsTradingLimited(ManagerData manager, ReqBase request);

    /**
     * @description: 分享二维码接口
     */
    void requestQrCode(ManagerData manager, ReqBase request);

    /**
     * @description: 发送短信
     */
    void requestSendSms(ManagerData manager, ReqBase request);

    /**
     * @description: 注册接口
     */
    void requestRegister(ManagerData manager, ReqBase request);

    /**
     * @description: 登陆接口
     */
    void requestLogin(ManagerData manager, ReqBase request);

    /**
     * @description: 忘记密码
     */
    void requestForgetPassword(ManagerData manager, ReqBase request);

    /**
     * @description: 设置密码
     */
    void requestSetPassword(ManagerData manager, ReqBase request);

    /**
     * @description: 验证验证码
     */
    void requestCheckSms(ManagerData manager, ReqBase request);

    /**
     * @description: 修改密码
     */
    void requestUpdatePassword(ManagerData manager, ReqBase request);

    /**
     * @description: 获取用户代金券
     */
    void requestUserCoupons(ManagerData manager, ReqBase request);
}
