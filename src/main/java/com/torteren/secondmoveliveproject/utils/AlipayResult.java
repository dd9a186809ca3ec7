/*
 * Copies the three known keys out of a payment result map. With a null map or a missing key, the
 * field stays null.
 */
package com.torteren.secondmoveliveproject.utils;

import java.util.Map;

/** The map that PayTask.payV2 answers; resultStatus "9000" = paid. */
public class AlipayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    @Override
    public String toString() {
        // Null fields print as "null" inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
