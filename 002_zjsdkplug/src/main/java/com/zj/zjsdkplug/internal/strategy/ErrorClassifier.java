/*
 * Maps an ad network name plus the status code and message it reported to an error type whose
 * values 1 to 5 select branches in ErrorStrategy.applyErrorStrategy. classifyError lower-cases the
 * name and dispatches to one private per-network classifier. Each classifier switches on the
 * status code and, for some codes, inspects the message by exact match, prefix or substring. The
 * classifiers keep no state, and any unmatched name, code or message ends at 0.
 */
package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.util.StringUtils;

// 将各广告平台的错误码和错误信息归类，0 表示不处理，1-5 对应 ErrorStrategy 中的处理方式
public class ErrorClassifier {

    /**
     * Reached through the "bd" key. For status 10000 the type depends on an exact, case-sensitive
     * message match, so different wording or extra whitespace yields 0.
     */
    private static int classifyBaiduError(int statusCode, String msg) {
        int errType = 0;
        switch (statusCode) {
            case 10000:
                // A null or blank message leaves 10000 at 0, and this check also keeps equals from
                // being called on null.
                if (StringUtils.isNotBlank(msg)) {
                    if (msg.equals("无广告返回")) {
                        errType = 1;
                    } else if (msg.equals("广告无填充")) {
                        errType = 1;
                    } else if (msg.equals("请求超时")) {
                        errType = 5;
                    } else if (msg.equals("缓存物料超时")) {
                        errType = 5;
                    } else if (msg.equals("缓存物料失败")) {
                        errType = 5;
                    } else if (msg.equals("缓存异常")) {
                        errType = 5;
                    }
                }
                break;
            case 200000:
                errType = 1;
                break;
            case 1020001:
            case 1040003:
                errType = 5;
                break;
        }
        return errType;
    }

    /**
     * The name is compared after toLowerCase, so "GDT" and "gdt" both reach classifyGdtError, and
     * "gdt2" shares that classifier. A null adnName throws NullPointerException, so callers must
     * pass a name. The "yuwan" and "news" keys, and any name with no matching case, return 0.
     */
    public static int classifyError(String adnName, int statusCode, String msg) {
        int errType = 0;
        switch (adnName.toLowerCase()) {
            case "sig":
                errType = classifySigError(statusCode, msg);
                break;
            case "bd":
                errType = classifyBaiduError(statusCode, msg);
                break;
            case "tt":
                errType = classifyTtError(statusCode, msg);
                break;
            case "gdt2":
            case "gdt":
                errType = classifyGdtError(statusCode, msg);
                break;
            case "ks":
                errType = classifyKsError(statusCode, msg);
                break;
            case "mtg":
                errType = classifyMtgError(statusCode, msg);
                break;
            case "volice":
                errType = classifyVoliceError(statusCode, msg);
                break;
            case "zj":
                errType = classifyZjError(statusCode, msg);
                break;
            case "yuwan":
                break;
            case "news":
                break;
        }
        return errType;
    }

    /**
     * Returns directly instead of using a local. For 400 and 10003 only a message containing the
     * matched text gives 1, otherwise the break leads to 0. msg is dereferenced without a blank
     * check, so these codes need a non-null message.
     */
    private static int classifyZjError(int statusCode, String msg) {
        switch (statusCode) {
            case 400:
            case 10003:
                if (msg.contains("没有广告")) {
                    return 1;
                }
                break;
            case 10002:
                return 5;
        }
        return 0;
    }

    /**
     * Decides by status code alone; msg is accepted but not read.
     */
    private static int classifySigError(int statusCode, String msg) {
        int errType = 0;
        switch (statusCode) {
            case 600100:
            case 600101:
            case 600105:
            case 602001:
                errType = 5;
                break;
            case 200000:
                errType = 1;
                break;
            case 500422:
                errType = 3;
                break;
        }
        return errType;
    }

    private static int classifyTtError(int statusCode, String msg) {
        int errType = 0;
        switch (statusCode) {
            case -8:
                errType = 2;
                break;
            case -2:
                errType = 5;
                break;
            // For 20001 every substring hit gives 1 and no hit leaves 0. contains runs without a
            // blank check, so msg must be non-null for this code.
            case 20001:
                if (msg.contains("底价")) {
                    errType = 1;
                } else if (msg.contains("请求量")) {
                    errType = 1;
                } else if (msg.contains("屏蔽")) {
                    errType = 1;
                } else if (msg.contains("没有合适的广告")) {
                    errType = 1;
                } else if (msg.contains("减少广告返回")) {
                    errType = 1;
                } else if (msg.contains("频率过高")) {
                    errType = 1;
                }
                break;
            case 40024:
            case 40042:
                errType = 3;
                break;

            case 107:
            case 4004:
            case 503:
            case 504:
            case 601:
            case 602:
            case 502:
            case 40026:
                errType = 5;
                break;

        }

        return errType;
    }

    /**
     * Reached through both "gdt" and "gdt2". Direct codes map straight to types 1 to 5, while 6000
     * carries another code inside its message.
     */
    private static int classifyGdtError(int statusCode, String msg) {
        int errType = 0;
        switch (statusCode) {
            case 100133:
            case 109507:
            case 5009:
                errType = 2;
                break;
            case 4007:
            case 5005:
            case 100135:
            case 107040:
            case 107041:
            case 109506:
                errType = 3;
                break;
            case 112001:
            case 102006:
                errType = 1;
                break;
            case 4004:
            case 4005:
                errType = 4;
                break;
            case 3001:
            case 4011:
            case 3002:
            case 3003:
            case 5001:
            case 5002:
            case 5003:
                errType = 5;
                break;
            // For 6000 the embedded code mostly mirrors the direct mapping; for example, "109507"
            // in the message gives 2, just as status 109507 does. 109511 is recognised only this
            // way. The first listed substring found wins, so a message holding both "100133" and
            // "100135" yields 2.
            case 6000:
                if (StringUtils.isNotBlank(msg)) {
                    if (msg.contains("100133")) {
                        errType = 2;
                    } else if (msg.contains("100135")) {
                        errType = 3;
                    } else if (msg.contains("109511")) {
                        errType = 3;
                    } else if (msg.contains("109507")) {
                        errType = 2;
                    } else if (msg.contains("109506")) {
                        errType = 3;
                    } else if (msg.contains("112001")) {
                        errType = 1;
                    } else if (msg.contains("107040")) {
                        errType = 3;
                    } else if (msg.contains("107041")) {
                        errType = 3;
                    } else if (msg.contains("102006")) {
                        errType = 1;
                    }
                }
                break;
            case 5004:
                errType = 1;
                break;
        }

        return errType;
    }

    /**
     * Most listed codes, including 0, 1 and several negative ones, give 5, and the two groups for
     * 5 behave identically. 40003 gives 1 and the three 3xxxxx codes give 3. msg is not read.
     */
    private static int classifyKsError(int statusCode, String msg) {
        int errType = 0;
        switch (statusCode) {
            case 40001:
            case -240007:
            case -24118:
            case -24324:
            case 40007:
            case -23901:
            case 10000:
            case 100:
            case 200:
            case 501:
            case 602:
            case 804:
            case 805:
            case -2:
            case -1:
            case -20013:
            case -20012:
            case -20001:
            case -5103:
            case -5101:
            case -5011:
            case 0:
            case 1:
            case -21301:
                errType = 5;
                break;
            case -5013:
            case -20002:
            case 40004:
            case -5012:
            case 40005:
                errType = 5;
                break;
            case 40003:
                errType = 1;
                break;
            case 310003:
            case 310005:
            case 330003:
                errType = 3;
                break;

        }

        return errType;
    }

    private static int classifyMtgError(int statusCode, String msg) {
        int errType = 0;
        switch (statusCode) {

            case 1:
            case 2:
                if (StringUtils.isNotBlank(msg) && msg.equals("EXCEPTION_RETURN_EMPTY")) {
                    errType = 1;
                }
                break;
            case 1000:
            case 1001:
            case 1002:
                // The "errorCode" prefix gates everything, so a timeout marker without that prefix
                // stays 0. Empty-result markers are tested before timeout markers, so a message
                // holding both gives 1.
                if (StringUtils.isNotBlank(msg) && msg.startsWith("errorCode")) {
                    if (msg.contains("EXCEPTION_RETURN_EMPTY") || msg.contains("NO_ADS_SOURCE")) {
                        errType = 1;
                    } else if (msg.contains("EXCEPTION_TIMEOUT") ||
                            msg.contains("Network error")   ||
                            msg.contains("load timeout")   ||
                            msg.contains("v3 is timeout")   ||
                            msg.contains("REQUEST_TIMEOUT")) {
                        errType = 5;
                    }
                }
                break;
        }

        return errType;
    }

    /**
     * Reached through the "volice" key. 2001 gives 5 from the code alone. The four codes below
     * give 3 only when the message contains the matched text, and msg must be non-null for them.
     */
    private static int classifyVoliceError(int statusCode, String msg) {
        int errType = 0;
        switch (statusCode) {
            case 2001:
                errType = 5;
                break;
            case 1006:
            case 2017:
            case 8007:
            case 8008:
                if (msg.contains("抢光")) {
                    errType = 3;
                }
                break;

        }

        return errType;
    }
}
