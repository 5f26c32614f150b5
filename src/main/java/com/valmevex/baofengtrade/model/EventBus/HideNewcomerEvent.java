package com.valmevex.baofengtrade.model.EventBus;

/**
 * @title: HideNewcomerEvent
 * @description: 新手教程隐藏事件
 */
public class HideNewcomerEvent {
}
