/*
 * Holds one symbol's trading-session record, filled by Gson from JSON keys of the same names, with
 * up to two daily windows given as time strings, and decides from them whether trading is open.
 * isBetweenTransTime tries window 1 and then window 2 through TimeUtil.isTimeBetween. A window is
 * skipped when either of its ends is null or empty. When the caller passes true and neither window
 * is complete, the method returns true without calling TimeUtil.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valmevex.baofengtrade.model.Utils.TimeUtil;

import java.io.Serializable;

public class SymbolTransTimeInfo implements Serializable {
//    {"ID":3,"Cycle":0,"StartTime1":"00:00:01","EndTime1":"06:45:00","StartTime2":"","EndTime2":""}
    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "Cycle")
    public int Cycle;
    @SerializedName(value = "StartTime1")
    public String StartTime1;
    @SerializedName(value = "EndTime1")
    public String EndTime1;
    @SerializedName(value = "StartTime2")
    public String StartTime2;
    @SerializedName(value = "EndTime2")
    public String EndTime2;
    @SerializedName(value = "ContractTypeID")
    public int ContractTypeID;

    /**
     * 开关休市判断
     *
     * @param isType 是否判断节假日
     */
    public boolean isBetweenTransTime(boolean isType) {
        boolean inTransTime = false;
        if (isType) {
            if ((TextUtils.isEmpty(StartTime1) || TextUtils.isEmpty(EndTime1)) &&
                    (TextUtils.isEmpty(StartTime2) || TextUtils.isEmpty(EndTime2))) {//无数据进行休市判断
                // Only reached with isType true; with isType false, the same empty data falls
                // through both checks and returns false.
                inTransTime = true;
            }
        }
        if (!inTransTime && !TextUtils.isEmpty(StartTime1) && !TextUtils.isEmpty(EndTime1)) {
            inTransTime = TimeUtil.isTimeBetween(StartTime1, EndTime1);
        }
        // Window 2 is tried only when window 1 gave no match, so a match in either window returns
        // true.
        if (!inTransTime && !TextUtils.isEmpty(StartTime2) && !TextUtils.isEmpty(EndTime2)) {
            inTransTime = TimeUtil.isTimeBetween(StartTime2, EndTime2);
        }
        return inTransTime;
    }
}
