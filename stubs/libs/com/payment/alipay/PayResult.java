package com.payment.alipay;

/**
 * Stands in for Alipay's payment result (a payment service that can't be had here): reads the
 * "resultStatus={..};result={..}" text it is handed. Nothing in the app pays, so a result says
 * paid ("9000") only when a test's own message hands it one; an empty result is a failure.
 */
public class PayResult {
    private String resultStatus = "6001";
    private String result = "支付失败";

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open > 0 && part.endsWith("}")) {
                String value = part.substring(open + 2, part.length() - 1);
                if (part.startsWith("resultStatus")) {
                    resultStatus = value;
                } else if (part.startsWith("result")) {
                    result = value;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
