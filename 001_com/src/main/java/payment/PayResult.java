package payment;

import java.util.Map;

/**
 * The result the Alipay SDK hands back; its resultStatus "9000" means paid.
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Leaves resultStatus null when the raw map is null or has no resultStatus key.
     */
    public void parseResult() {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
