/*
 * Maps pushed JSON onto an int "Type" and a string "Content".
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushData implements Serializable {
    /**
     * The same number appears in other classes; each class's value only has to stay fixed for its
     * own serialized form.
     */
    private static final long serialVersionUID = 6507530573419801475L;
    @SerializedName(value = "Type")
    public int Type;
    @SerializedName(value = "Content")
    public String Content;

}
