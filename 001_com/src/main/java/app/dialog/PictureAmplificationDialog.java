/*
 * Shows one image with a title in a full-width dialog; a tap anywhere on the root layout dismisses
 * it. The constructor sets the layout, then initViews finds the views, sets the title and wires
 * the dismiss tap, and then loadSampleImage fetches the URL into the round image view. That order
 * matters, since loading needs sampleImage to be found first.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ImageLoadUtils;
import com.meltara.speech.dialog.BaseDialog;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

/**
 * 图片放大效果
 */
public class PictureAmplificationDialog extends BaseDialog  {
    public String title;
    public String imageUrl;
    public final static int FLAG_DEFAULT = 0;
    public TextView titleView;
    public XzVoiceRoundImageView sampleImage;
    /**
     * Kept so loadSampleImage can pass it to the image loader.
     */
    public Context context;

    public PictureAmplificationDialog(@NonNull Context context, String url, String title) {
        super(context, R.style.xlx_voice_dialog);
        this.imageUrl = url;
        this.title = title;
        this.context = context;
        setContentView(R.layout.xlx_voice_dialog_upload_picture_amplification);

        initViews();
        loadSampleImage();
    }
    public final void loadSampleImage() {
        // A null or empty URL skips loading, leaving the image view as the layout defines it.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadUtils.getImageLoader().loadImage(context, imageUrl, sampleImage);
        }
    }
    public final void initViews() {
        titleView = findViewById(R.id.xlx_voice_tv_title);
        sampleImage = findViewById(R.id.xlx_voice_iv_sample_picture);

        // A null title is passed straight to setText.
        titleView.setText(title);

        findViewById(R.id.root_layout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Only the width is forced to match the parent, after showing; the height keeps its
        // existing value. Any Throwable from the window is swallowed.
        try {
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable t) {

        }
    }
}
