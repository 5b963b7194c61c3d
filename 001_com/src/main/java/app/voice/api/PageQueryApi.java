package app.voice.api;

import com.meltara.speech.net.DataCallback;
import com.meltara.speech.net.RequestBodyUtil;

import java.util.Collections;

import k4.AdRequestClient;
import retrofit2.Call;

/**
 * Queries the over page of a shown ad by its log id; the callback gets an OverPageResult.
 */
public class PageQueryApi {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void queryOverPage(String logId, DataCallback callback) {
        // Raw types: the callback casts its data itself. The body holds the single key logId.
        Call call = AdRequestClient.Holder.INSTANCE.api.getOverPage(RequestBodyUtil.create(Collections.singletonMap("logId", logId)));
        // Asynchronous: the callback runs later, after queryOverPage has returned.
        call.enqueue(callback);
    }
}
