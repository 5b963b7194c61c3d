/*
 * Shares one Gson instance whose String deserializer returns the text of primitives and, for
 * elements that can't be read as one string, such as objects, returns their JSON text instead of
 * failing.
 */
package com.meltara.speech.listener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonProvider {

    public static Gson GSON = new GsonBuilder().
            registerTypeAdapter(String.class, new JsonDeserializer<String>() {
                @Override
                public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // 无法按字符串读取时，退回为元素的 JSON 文本
                    try {
                        // For example, the object {"a":1} bound to a String field throws here and
                        // comes back as the text {"a":1}.
                        return json.getAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return json.toString();
                }
            }).create();
}
