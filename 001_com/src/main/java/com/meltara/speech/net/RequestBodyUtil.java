package com.meltara.speech.net;

import com.meltara.speech.listener.GsonProvider;

import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies of the voice SDK's server: its parameters as one JSON object (none is {}).
 */
public class RequestBodyUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody create(Map<String, ?> params) {
        // A null map still sends {}, never an empty body. For example, a map of id to 1 sends
        // {"id":1}.
        return RequestBody.create(JSON, GsonProvider.GSON.toJson(params != null ? params : Collections.emptyMap(), Map.class));
    }
}
