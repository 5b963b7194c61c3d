package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.listener.GsonProvider;

import java.lang.reflect.Array;

/**
 * A bean that the SDK's pages hand on in their intents as its JSON (GsonProvider), so that the
 * beans it holds need no Parcelable of their own.
 */
public abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean goes as one JSON string of its runtime class's fields. Its CREATOR must
        // read it back with that same class.
        dest.writeString(GsonProvider.GSON.toJson(this));
    }

    /** The CREATOR of a bean class: reads the bean back from its JSON. */
    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                // Gson builds a new instance from the JSON; a null string in the parcel yields
                // null.
                return GsonProvider.GSON.fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Array.newInstance makes an array of the real class, so the cast to T[] holds.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
