package com.solvilix.community.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果, parsed from the raw string the Alipay SDK returns, e.g.
 * "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {

    /** key={value} pairs; a value ends at a "}" followed by ";key={" or by the end. */
    private static final Pattern PAIR = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)",
            Pattern.DOTALL);

    private String resultStatus;
    private String result;

    /**
     * A null or unparsable string leaves both values null.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PAIR.matcher(rawResult.trim());
        while (matcher.find()) {
            String key = matcher.group(1);
            if ("resultStatus".equals(key)) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(key)) {
                result = matcher.group(2);
            }
        }
    }

    /**
     * "9000" paid, "8000" being confirmed, anything else failed.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
