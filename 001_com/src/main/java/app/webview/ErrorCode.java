/*
 * Int error codes for the webview package, each named after its own numeric value, with
 * declaration order not following numeric order.
 */
package app.webview;

public class ErrorCode {

    /**
     * These are static final ints initialised with literals, so they are compile-time constants
     * that the compiler inlines into callers; changing a value means callers must be recompiled to
     * see it.
     */
    public final static int CODE_4001 = 4001;
    public final static int CODE_4002 = 4002;
    public final static int CODE_5001 = 5001;
    public final static int CODE_5002 = 5002;
    public final static int CODE_5003 = 5003;

    public final static int CODE_6001 = 6001;
    public final static int CODE_6002 = 6002;
    public final static int CODE_6003 = 6003;
    public final static int CODE_6004 = 6004;
    public final static int CODE_6005 = 6005;
    public final static int CODE_6006 = 6006;
    public final static int CODE_6007 = 6007;
    public final static int CODE_6008 = 6008;
    public final static int CODE_6009 = 6009;
    public final static int CODE_6010 = 6010;
    public final static int CODE_6011 = 6011;
    public final static int CODE_6012 = 6012;

    /**
     * Codes from different thousands are interleaved here, so search by exact name instead of
     * assuming numeric grouping.
     */
    public final static int CODE_1001 = 1001;
    public final static int CODE_7001 = 7001;

    public final static int CODE_1002 = 1002;
    public final static int CODE_20000 = 20000;

    public final static int CODE_1003 = 1003;

    public final static int CODE_1004 = 1004;
    public final static int CODE_1005 = 1005;
    public final static int CODE_1006 = 1006;
    public final static int CODE_1007 = 1007;
    public final static int CODE_1008 = 1008;

    public final static int CODE_2001 = 2001;
    public final static int CODE_2002 = 2002;

    public final static int CODE_3001 = 3001;
    public final static int CODE_3002 = 3002;
    public final static int CODE_3003 = 3003;
    public final static int CODE_3004 = 3004;
    public final static int CODE_3005 = 3005;
    public final static int CODE_3006 = 3006;
    public final static int CODE_3007 = 3007;
    public final static int CODE_3008 = 3008;
    public final static int CODE_3009 = 3009;
    public final static int CODE_3010 = 3010;

    public final static int CODE_2003 = 2003;
    public final static int CODE_2004 = 2004;
    public final static int CODE_2005 = 2005;

    public final static int CODE_3011 = 3011;
    public final static int CODE_3012 = 3012;
    public final static int CODE_3013 = 3013;
    public final static int CODE_3014 = 3014;
    // Shares the value of CODE_3014.
    public final static int CODE_3014_ALT = 3014;

    public final static int CODE_2006 = 2006;

    public final static int CODE_2007 = 2007;

    public final static int CODE_3015 = 3015;

    public final static int CODE_3016 = 3016;

    public final static int CODE_3017 = 3017;

    public final static int CODE_3018 = 3018;

    public final static int CODE_2008 = 2008;
}
