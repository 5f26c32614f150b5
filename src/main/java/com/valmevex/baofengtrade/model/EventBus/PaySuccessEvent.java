/*
 * Event that carries a payment result code, where SUCCESS is 1; the constructor stores any int
 * without checking it.
 */
package com.valmevex.baofengtrade.model.EventBus;

import java.io.Serializable;

/**
 * @title: PaySuccessEvent
 * @description: 充值成功界面返回上级回调
 */
public class PaySuccessEvent implements Serializable {

    public static final int SUCCESS = 1;

    public int success;

    public PaySuccessEvent(int success){
        this.success = success;
    }
}
