/*
 * Holds a history-quote reply and turns its quotesArr text into a list of Quote objects, one per
 * row.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;
import com.valmevex.baofengtrade.model.bean.Quote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppHistoryQuotesInfo implements Serializable {

    /**
     * quotesArr : [[1495803000000,2252.29,1],[1495803060000,2252.29,1]]
     * range :
     * decimalPlace : 2
     * timeArr : [09:30:00,09:31:00]
     * priceArr : 2252.3
     * type :
     */

    @SerializedName("quotesArr")
    public String quotesArr;
    @SerializedName("range")
    public String range;
    @SerializedName("decimalPlace")
    public int decimalPlace;
    @SerializedName("priceArr")
    public String[] priceArr;
    @SerializedName("type")
    public String type;
    @SerializedName("timeArr")
    public String[] timeArr;

    /**
     * Strips the outer "[[" and "]]" and splits on "],[" so each row string goes to the Quote
     * constructor; for "[[1,2.5,1],[2,2.6,1]]" the rows are "1,2.5,1" and "2,2.6,1". A null
     * quotesArr throws NullPointerException at the first replace, and every call builds a new
     * list.
     */
    public List<Quote> getQuoteList() {
        List<Quote> quoteList = new ArrayList<>();
        String[] rows = quotesArr.replace("[[", "").replace("]]", "").split("\\],\\[");
        for (String row : rows) {
            Quote quote = new Quote(row);
            quoteList.add(quote);
        }
        return quoteList;
    }
}
