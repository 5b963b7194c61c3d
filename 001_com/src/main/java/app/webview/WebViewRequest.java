/*
 * Mutable holder pairing a windvane webview with a URL, plus a context field that neither
 * constructor sets.
 */
package app.webview;

import android.content.Context;

public class WebViewRequest{
    public android.taobao.windvane.d.b_2 webView=null;
    public String url=null;
    public Context context =null;

    public WebViewRequest(){}

    public WebViewRequest(android.taobao.windvane.d.b_2 webView,String url){
        this.webView=webView;
        this.url=url;
    }
}
