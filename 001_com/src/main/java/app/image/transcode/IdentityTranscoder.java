/*
 * Passes a resource through unchanged, for cases where the decoded type already satisfies the
 * requested type.
 */
package app.image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * 原样返回资源的图片转换器
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * A single stateless instance is shared across all type parameters; get casts it to the
     * caller's types.
     */
    public static final IdentityTranscoder<?> instance = new IdentityTranscoder<>();

    // Safe because the shared instance holds no state.
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
