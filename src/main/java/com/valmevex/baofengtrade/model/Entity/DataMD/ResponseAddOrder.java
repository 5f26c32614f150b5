/*
 * Decoded reply with an ID, open, close and current times as longs, price, order money and balance
 * as doubles, and "Message" and "Status".
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseAddOrder implements Serializable {

        @SerializedName(value = "TradingLimitedID")
        public int TradingLimitedID;

        @SerializedName(value = "OpenTime")
        public long OpenTime;

        @SerializedName(value = "CloseTime")
        public long CloseTime;

        @SerializedName(value = "CurrentTime")
        public long CurrentTime;

        /**
         * These are doubles, so money values carry binary floating-point rounding; for example,
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        @SerializedName(value = "CurrentPrice")
        public double CurrentPrice;

        @SerializedName(value = "OrderMoney")
        public double OrderMoney;

        @SerializedName(value = "Balance")
        public double Balance;

        @SerializedName(value = "Message")
        public String Message;

        @SerializedName(value = "Status")
        public int Status;
}
