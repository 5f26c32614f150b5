/*
 * Gson-mapped request carrying a Code, a Phone number and a long Timestamp, each field bound to a
 * JSON key of the same capitalised name.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckCodeAloneRequest implements Serializable {

    private static final long serialVersionUID = 6507530573419801475L;
    @SerializedName(value="Code")
    public String Code;
    @SerializedName(value="Phone")
    public String Phone;
    @SerializedName(value="Timestamp")
    public long Timestamp;
}
