/*
 * Gson model of one message in a user's list: IDs, an int type, a title, the content, and int
 * ReadTime and SendTime values.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 消息列表
 */

public class AppMyMessageList implements Serializable {

    /**
     * ID : 1
     * UserID : 1
     * MsgType : 1
     * Title : me
     * Content : content
     * ReadTime : 1
     * SendTime : data
     */
    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "MsgType")
    public int MsgType;
    @SerializedName(value = "Title")
    public String Title;
    @SerializedName(value = "Content")
    public String Content;
    /**
     * Both time fields are ints, so the JSON must carry whole numbers within int range rather than
     * text.
     */
    @SerializedName(value = "ReadTime")
    public int ReadTime;
    @SerializedName(value = "SendTime")
    public int SendTime;

}
