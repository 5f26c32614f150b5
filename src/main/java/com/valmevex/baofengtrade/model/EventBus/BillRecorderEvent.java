/*
 * Event that carries a time type and an action for the transaction record list, both set by the
 * constructor.
 */
package com.valmevex.baofengtrade.model.EventBus;

import java.io.Serializable;

/**
 * @title: BillRecorderEvent
 * @description: 流水记录事件
 */
public class BillRecorderEvent implements Serializable {

    /**
     * Named value for action; the constructor does not check action against it or any range.
     */
    public static final int NO_EVENT_ACTION = 100;

    public int timeType,action;

    public BillRecorderEvent(int timeType,int action){
        this.action = action;
        this.timeType = timeType;
    }

}
