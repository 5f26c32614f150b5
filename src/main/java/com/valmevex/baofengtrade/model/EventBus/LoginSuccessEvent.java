/*
 * Event raised on login that carries the login type as a plain int.
 */
package com.valmevex.baofengtrade.model.EventBus;

/**
 * @title: LoginSuccessEvent
 * @description: 登陆成功事件
 */
public class LoginSuccessEvent {
    public int loginType;
    public LoginSuccessEvent(int type){
        loginType = type;
    }
}
