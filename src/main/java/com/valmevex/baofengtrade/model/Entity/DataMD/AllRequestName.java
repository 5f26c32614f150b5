/*
 * Assigns an int ID to each kind of server request, with a Chinese comment naming each one, so
 * code can pick an operation by constant name. The values run from 0 to 32 and from 50 to 70, and
 * the first few are declared out of numeric order.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import java.io.Serializable;

/**
 * These are plain ints, so the compiler stops neither two names sharing a value nor a value being
 * passed for the wrong request; a new constant needs a number not yet taken, such as one from 33
 * to 49 or above 70. The constant AddOrder is the int 57 and has no tie to the AddOrder class in
 * this package. GetLsAppTradingLimitedSettings and GetLsTranTime carry the same comment text but
 * the values 53 and 54.
 */
public class AllRequestName implements Serializable {
    /**
     * Same value as the serialVersionUID in AllErrorString; with only static members, a serialized
     * instance holds no field data.
     */
    private static final long serialVersionUID = 1052964224824609861L;
    //测试用ID
    public static final int TEST = 0;
    //验证码验证
    public static final int CHECK_SEND_SMS = 5;
    //用户注册
    public static final int REGISTER = 2;
    //登录
    public static final int LoginIn = 3;
    //发送短信
    public static final int SENDSMS = 1;
    //重置密码
    public static final int FORGET_PASSWORD = 4;
    //获取玉果余额
    public static final int GET_LS_TRANSFOMATION = 6;
    //获取银行卡
    public static final int GET_MY_BANK_CARD = 7;
    //团队所有收益
    public static final int GET_MARINES_ALL_RECEIPTS = 8;
    //设置密码
    public static final int SETTING_PASSWORD = 9;
    //修改密码
    public static final int UPDATE_PASSWORD = 10;
    //获取团队成员总数
    public static final int GET_MARINES_ALL_PEOPLE_COUNT = 11;
    //获取团队成员 各级总收益
    public static final int GET_MARINES_LEVEL_RECEIPTS = 12;
    //获取最近入列会员收益
    public static final int GET_MARINES_RECEIPTS_LAST = 13;
    //充值提现记录
    public static final int GET_RECHARGE_AND_WITHDRAW_RECORDER = 14;
    //历史交易订单
    public static final int GET_HISTORY_ORDER_LIST = 15;
    //体验金使用情况
    public static final int GET_COUPON_RECORD = 16;
    //我的消息
    public static final int GET_MY_MESSAGE_LIST = 17;
    //消息详情
    public static final int GET_MESSAGE_DETAIL = 18;
    //获取地区列表
    public static final int GET_CHINA_AREA = 19;
    //加入战队
    public static final int JOIN_TEAM = 20;
    //绑定生日
    public static final int GET_BIRTHDAY = 21;
    //保存收货地址
    public static final int SAVE_ADDRESS = 22;
    //获取收货地址列表
    public static final int GET_ADDRESS_LIST = 23;
    //删除地址
    public static final int DELETE_ADDRESS = 24;
    //设置默认地址
    public static final int SET_DEFAULT_ADDRESS = 25;
    //未读消息
    public static final int GET_MESSAGE_NOT_READ = 26;
    //阅读消息
    public static final int READ_MESSAGE = 27;
    //获取轮播广告
    public static final int GET_LS_ADVERTISE = 28;
    //获取提示消息
    public static final int GET_PROMPT_MSG = 29;
    //获取最新交易信息
    public static final int NewTradeData = 30;
    //获取佣金列表
    public static final int GET_COMMISSION_LIST = 31;
    //获取佣金升级团队组成相关信息
    public static final int GET_USER_COMMISSION_INFO = 32;
    //获取用户余额
    public static final int GET_USER_BALANCE = 50;
    //获取用户划转卷数
    public static final int GET_USER_COUPON_NUMBER = 51;
    //查询用户可用划转金额
    public static final int GETUSERCOUPONLIST = 52;
    //查询活力券可用时间类型及获取数量限制
    public static final int GetLsAppTradingLimitedSettings = 53;
    //查询活力券可用时间类型及获取数量限制
    public static final int GetLsTranTime = 54;
    //查询活力券类型(旺)
    public static final int GetLsTranTimeLW = 55;
    //根据合约代码查询当前可用交易时间段
    public static final int GetLsSymbolTranTime = 56;
    //实时下单接口
    public static final int AddOrder = 57;
    //历史行情
    public static final int GetHistoryQuotes = 58;
    //充值记录
    public static final int GetAddRecharge = 59;
    //提现记录
    public static final int GetAddWithdraw = 60;
    //绑定银行卡
    public static final int BindBankCard = 61;
    //解绑银行卡
    public static final int UnBank = 62;
    //获取活力券历史盈亏
    public static final int GetTradingLimitedHistory = 63;
    //实时活力券盈亏
    public static final int GetLsTradingLimited = 64;
    //生成二维码
    public static final int GetQrCode = 65;
    //获取欢迎界面地址
    public static final int GetLocalUrl = 66;
    //获取系统初始化配置信息
    public static final int GetSysInitialize = 67;
    //绑定
    public static final int BindClient = 68;
    //解绑定
    public static final int UnBindClient = 69;
    //按时间获取最新行情
    public static final int GetChartByTime = 70;


}
