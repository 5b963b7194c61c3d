/*
 * Keeps an ordered list of transcoders keyed by source and target class and answers which one to
 * use. Lookups first check whether no conversion is needed, then scan entries in registration
 * order. All methods are synchronized on the registry, so registration and lookup do not
 * interleave.
 */
package app.image.transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片转换注册中心
 */
public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    /**
     * 获取图片转换器
     */
    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
        //提取的source类是transcodeClass子类，直接返回原样转换器
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            // we know the cast is safe because transcodeClass is a super class of resourceClass.
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }

        //循环找到转换器
        for (TranscoderEntry<?, ?> entry : transcoders) {
            // The first match wins, so an entry registered earlier takes precedence over a later,
            // more specific one.
            if (entry.handles(resourceClass, transcodeClass)) {
                // we know the cast is safe because all entries are registered with the correct types.
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        // Reached only when neither the identity case nor any entry applies.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    /**
     * 获取可转换到的目标类
     */
    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();

        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }

        // Unlike getTranscoder, this collects every matching entry's target class, skipping
        // duplicates, and returns an empty list instead of throwing when nothing matches.
        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.handles(resourceClass, transcodeClass)) {
                if (!transcodeClasses.contains(entry.transcodeClass)) {
                    transcodeClasses.add((Class<R>) entry.transcodeClass);
                }
            }
        }
        return transcodeClasses;
    }

    /**
     * 注册图片转换器
     */
    public synchronized <Z, R> void register(@NonNull Class<Z> sourceClass, @NonNull Class<R> transcodeClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
        transcoders.add(new TranscoderEntry<Z, R>(sourceClass, transcodeClass, transcoder));
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> transcodeClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(@NonNull Class<Z> sourceClass, @NonNull Class<R> transcodeClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }

        /**
         * Example: an entry from Drawable to byte[] handles a request from BitmapDrawable to
         * byte[], since Drawable is a supertype of BitmapDrawable and the requested byte[] accepts
         * the entry's byte[] output; the parameter transcodeClass is the request, and
         * this.transcodeClass is the entry's.
         */
        public boolean handles(@NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
            return sourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(this.transcodeClass);
        }
    }
}
