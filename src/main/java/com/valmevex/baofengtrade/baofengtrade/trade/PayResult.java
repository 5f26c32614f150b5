/*
 * Copies the two pay-result entries out of a raw map once, at construction; a missing key leaves
 * its field null, and a null map throws.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import java.util.Map;

/**
 * Pay result handed over as a map with the keys resultStatus and result ("9000" = paid). The
 * memo key is not kept, nothing reads it.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return result;
    }
}
