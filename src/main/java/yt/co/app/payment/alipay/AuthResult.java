package yt.co.app.payment.alipay;

import java.util.Map;

/**
 * Result map of an Alipay authorization. Its "result" text holds key=value pairs joined by '&',
 * among them result_code ("200" = granted) and auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets whether values are wrapped in quotes or braces that must be removed
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null, so all getters return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' are skipped. Only the first '=' splits, so a value may itself
            // contain '='.
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                // Strips leading quotes or braces and trailing ones, e.g. "\"200\"" becomes 200.
                value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            }
            // If a key repeats, the later pair wins.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
