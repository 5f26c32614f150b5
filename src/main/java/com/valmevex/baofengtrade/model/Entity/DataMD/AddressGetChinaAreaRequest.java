/*
 * Holds the parameters of an area-list request, ParentID, Type and a long Timestamp, each bound to
 * its JSON key by Gson.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressGetChinaAreaRequest implements Serializable {

    /**
     * ParentID : 0 Type : 0 Timestamp : 0
     */

    @SerializedName("ParentID")
    public int ParentID;
    @SerializedName("Type")
    public int Type;
    @SerializedName("Timestamp")
    public long Timestamp;

    /**
     * Prints the three fields inside braces, as "AddressGetChinaAreaRequest{ParentID=0, Type=0,
     * Timestamp=0}" for a newly made object.
     */
    @Override
    public String toString() {
        return "AddressGetChinaAreaRequest{" +
                "ParentID=" + ParentID +
                ", Type=" + Type +
                ", Timestamp=" + Timestamp +
                '}';
    }
}
