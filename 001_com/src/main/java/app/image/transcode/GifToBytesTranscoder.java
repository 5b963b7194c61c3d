package app.image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.nio.ByteBuffer;

/**
 * Returns a GIF's encoded bytes by copying the drawable's backing buffer, with no re-encoding of
 * frames.
 */
public class GifToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifDrawable = toTranscode.get();
        // The buffer holds the GIF data the drawable was decoded from, so the output keeps its
        // format and animation.
        ByteBuffer buffer = gifDrawable.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(buffer));
    }

}
