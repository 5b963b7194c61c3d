/*
 * Reads the whole response text and checks its integer "code" before decoding. Code 0 means
 * success, and the full text is then decoded by the adapter. Any other code is turned into a
 * BaseException carrying a message.
 */
package app.net;

import com.cysaro.android.base.BaseException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义的 ResponseBodyConverter, 处理非标准下发的数据格式
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Login-expired code; it gets a fixed message instead of the server's "msg".
     */
    public static final int LOGIN_EXPIRED_CODE = -1001;

    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //获取返回的数据
        String response = value.string();
        try {
            // The text must be a JSON object with a numeric "code". A missing code, or a failing
            // code with no "msg", throws JSONException and becomes the generic parse-failure
            // BaseException.
            JSONObject jsonObject = new JSONObject(response);
            //得到数据中的"code"字段
            int code = jsonObject.getInt("code");
            if (code != 0) {//不成功
                String msg;
                // For example, code -1001 gives the fixed re-login message, while code 500 uses
                // the response's own "msg".
                if (code == LOGIN_EXPIRED_CODE) {
                    msg = "登录失效，请重新登录";
                } else {
                    //获取错误信息
                    msg = jsonObject.getString("msg");
                }
                //定义API通用异常，实现自定义处理
                throw new BaseException(code, msg);
            } else {//成功
                // The adapter receives the whole response text, envelope included, so T must model
                // that outer object. An IOException from decoding is not caught here and goes to
                // the caller.
                return adapter.fromJson(response);
            }
        } catch (JSONException e) {//解析json数据异常
            e.printStackTrace();
            //定义JSON解析异常
            throw new BaseException("解析数据失败");
        } finally {
            //释放资源
            value.close();
        }
    }
}
