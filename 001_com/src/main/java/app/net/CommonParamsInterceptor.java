/*
 * Adds the fixed parameters from commonParams() to outgoing request bodies before passing the
 * request down the OkHttp chain. A request without a body goes on unchanged. Form bodies are
 * rebuilt with their original fields followed by the common ones. Bodies that are neither form nor
 * multipart are written to a buffer. If they have a content type, the text is parsed as a JSON
 * object, the parameters are merged in, and a new body is created. If there is no content type, a
 * JSON body is made only when the original is empty.
 */
package app.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一添加公共参数的拦截器
 */
public class CommonParamsInterceptor implements Interceptor {

    /**
     * Builds a new map on every call, so each caller gets its own copy to iterate over.
     */
    public final HashMap<String, String> commonParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        //添加APP公共请求参数
        hashMap.put("channel","Android");
        hashMap.put("version","1");
        hashMap.put("sign","");


        return hashMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取Request
        Request request = chain.request();
        //获取原有的request构建者对象，用于后续通过Builder构建新的Request,通过它可以在其中添加新的参数。
        Request.Builder builder = request.newBuilder();

        //获取原始的requestBody
        RequestBody requestBody = request.body();
        //判空
        if (null == requestBody) return chain.proceed(request);
        //根据不同的RequestBody三个实现类进行处理
        // 第一种方法，直接构建新的requestBody并赋值
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
            //将原有的参数添加到newFormBodyBuilder里面
            for (int i = 0; i < formBody.size(); i ++) {
                // addEncoded copies the original fields exactly as already encoded, so they are
                // not encoded a second time. The common parameters below go through add(), which
                // encodes them.
                newFormBodyBuilder.addEncoded(formBody.encodedName(i),formBody.encodedValue(i));
            }
            //添加公共参数
            HashMap<String,String> params = commonParams();
            // HashMap order is unspecified, so the common fields can appear in any order. A name
            // the form already has ends up in the body twice.
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                newFormBodyBuilder.add(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
            //重新构建http的body
            builder.method(request.method(), newFormBodyBuilder.build());
        } else if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) requestBody;
            //创建一个新的MultipartBody的构建者对象
            MultipartBody.Builder newMultipartBodyBuilder = new MultipartBody.Builder();
            //继续添加分割符
            newMultipartBodyBuilder.addFormDataPart("", "");
            //将原有的参数添加到newMultipartBodyBuilder里面
            for (int i = 0; i < multipartBody.size(); i++) {
                newMultipartBodyBuilder.addPart(multipartBody.part(i));
            }
            //仍以原有的body发送
            builder.method(request.method(), multipartBody);
        } else {
            //第二种方法，尝试通过RequestBody writeTo 写出原有的参数，然后重新添加公共参数
            Buffer buffer = new Buffer();
            // The whole original body is copied into the buffer here, and every branch below reads
            // it from there.
            requestBody.writeTo(buffer);
            //尝试查找UTF_8编码对象
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (null != contentType) {
                // Uses the charset named by the content type, falling back to UTF-8 when none is
                // given.
                charset = contentType.charset(charset);
                if (null != charset) {
                    //通过Buffer读取request原有的参数转换为JSON数据
                    String oldParamsJson = buffer.readString(charset);
                    JSONObject oldParams;
                    try {
                        // The text must be a JSON object. An array or non-JSON text throws
                        // JSONException, and then builder.method is never called, so the request
                        // proceeds with its original body.
                        oldParams = new JSONObject(oldParamsJson);
                        //添加公共参数
                        HashMap<String,String> params = commonParams();
                        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                            // put overwrites a key the body already has, so the common value wins.
                            // For example, {"version":"2"} is sent with version "1".
                            oldParams.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        }
                        //重新设置带有新的参数的body
                        builder.method(request.method(), RequestBody.create(requestBody.contentType(), oldParams.toString()));
                    } catch (JSONException e) {
                        // A failed parse only prints the stack trace; the request still goes on
                        // with its original body.
                        e.printStackTrace();
                    }
                }
            } else {
                //使用UTF_8的JSON类型创建一个
                try {
                    // The common parameters are used only when the original body is empty. A
                    // non-empty body without a content type is sent again as its original bytes,
                    // with nothing added.
                    JSONObject params = new JSONObject();
                    //添加公共参数
                    HashMap<String, String> stringStringHashMap = commonParams();
                    for (Map.Entry<String, String> stringStringEntry : stringStringHashMap.entrySet()) {
                        params.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                    //原有body为空时设置只包含公共参数的body，否则保留原有内容
                    if (buffer.size() == 0) {
                        builder.method(request.method(), RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), params.toString()));
                    } else {
                        builder.method(request.method(), RequestBody.create(contentType, buffer.readByteArray()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // 使用新构建的Request继续请求
        return chain.proceed(builder.build());
    }
}
