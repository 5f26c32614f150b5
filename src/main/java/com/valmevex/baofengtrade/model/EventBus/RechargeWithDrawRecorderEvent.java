/*
 * Event describing a recharge or withdrawal record request, with an event action, a record action,
 * and paging by start index and page size. Public fields and setters both allow changes after
 * construction, so a subscriber sees whatever the sender last set.
 */
package com.valmevex.baofengtrade.model.EventBus;

import java.io.Serializable;

/**
 * @title: RechargeWithDrawRecorderEvent
 * @description: 充值/提现记录事件
 */
public class RechargeWithDrawRecorderEvent implements Serializable {

    /**
     * The two defined values for eventAvtion are 0 and 1.
     */
    public static final int EVENT_ACTION_RECHARGE = 0;
    public static final int EVENT_ACTION_DO_NOTHING = 1;

    public int eventAvtion;
    public int action;
    /**
     * startIndex and pagesize are stored as given, and nothing rejects negative or zero values.
     */
    public int startIndex,pagesize;

    /**
     * All four parameters are ints, so arguments passed in the wrong order still compile.
     */
    public RechargeWithDrawRecorderEvent(int eventAction,int action,int startIndex,int pageSize){
        this.eventAvtion = eventAction;
        this.action = action;
        this.startIndex = startIndex;
        this.pagesize = pageSize;
    }

    public int getAction() {
        return action;
    }

    public int getEventAvtion() {
        return eventAvtion;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setEventAvtion(int eventAvtion) {
        this.eventAvtion = eventAvtion;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
