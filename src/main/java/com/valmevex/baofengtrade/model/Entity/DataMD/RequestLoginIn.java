/*
 * Login body with a login type, phone, password and timestamp; Gson leaves out null strings under
 * its default settings.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestLoginIn implements Serializable {
        @SerializedName(value = "LoginType")
        public int LoginType;

        @SerializedName(value = "Phone")
        public String Phone;

        @SerializedName(value = "Password")
        public String Password;

        /**
         * Declared int, so only values up to 2147483647 fit here.
         */
        @SerializedName(value = "Timestamp")
        public int Timestamp;

}
