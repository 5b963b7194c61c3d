/*
 * Adds an Authorization header to each OkHttp request. It uses CommonUtil.getAuth() while the
 * stored "token" preference is empty and CommonUtil.getBearerToken() once it is set. header()
 * replaces any Authorization value the request already had.
 */
package app.net;

import android.text.TextUtils;

import com.cysaro.android.util.CommonUtil;
import com.cysaro.android.util.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read on every request, so a token saved later applies from the next call
        // on.
        String s = SpUtil.getString("token");
        if (TextUtils.isEmpty(s)) {
            Request newRequest = chain.request().newBuilder()
                    .header("Authorization", CommonUtil.getAuth())
                    .build();
            return chain.proceed(newRequest);
        } else {
            Request newRequest = chain.request().newBuilder()
                    .header("Authorization", CommonUtil.getBearerToken())
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
