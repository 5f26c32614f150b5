/*
 * Decoded reply with a message and an int state.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadMessageResponse implements Serializable {

    @SerializedName(value = "Message")
    public String Message;

    /**
     * The key is lowercase "state"; a reply that sends "Status" leaves this 0.
     */
    @SerializedName(value = "state")
    public int state;
}
