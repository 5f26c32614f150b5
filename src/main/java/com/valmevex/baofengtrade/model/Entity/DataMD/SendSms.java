/*
 * Body with a phone number, an int type and a long timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendSms implements Serializable {
    /**
     * This value also appears in other classes; each class's value only needs to stay fixed for
     * its own serialized form.
     */
    private static final long serialVersionUID = 6507530573419801475L;
    @SerializedName(value = "Phone")
    public String Phone;
    @SerializedName(value = "Type")
    public int Type;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
