/*
 * Event that carries one AppAreasInfo; the constructor keeps the given reference rather than a
 * copy, so subscribers see later changes to that object.
 */
package com.valmevex.baofengtrade.model.EventBus;

import com.valmevex.baofengtrade.model.Entity.PublicData.AppAreasInfo;

import java.io.Serializable;

/**
 * @title: AreaInfoEvent
 * @description: 区域信息事件
 */
public class AreaInfoEvent implements Serializable {
    public AppAreasInfo mAppAreasInfo;

    public AreaInfoEvent(AppAreasInfo info){
        this.mAppAreasInfo = info;
    }
}
