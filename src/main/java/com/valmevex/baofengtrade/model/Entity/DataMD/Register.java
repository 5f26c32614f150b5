/*
 * Registration body with phone, code, timestamp and invite code; Gson leaves out null strings
 * under its default settings.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Register implements Serializable {

        @SerializedName(value = "Phone")
        public String Phone;

        @SerializedName(value = "Code")
        public String Code;

        /**
         * Declared int, so only values up to 2147483647 fit, and a long needs a cast to be stored
         * here.
         */
        @SerializedName(value = "Timestamp")
        public int Timestamp;

        @SerializedName(value = "InviteCode")
        public String InviteCode;
}
