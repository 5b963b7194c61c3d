/*
 * Receives the audio recorder's finish or error signal and turns it into the first network step of
 * a read-aloud check. Both callbacks hop onto the main thread. A finished file is sent as a
 * multipart form with the session's logId, and VoiceUploadCallback handles the reply. A recording
 * error, or a session with no ad detail, goes instead to the session callback, the SDK ad listener
 * and the session's error report.
 */
package app.voice;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.reading.VoiceReadHandler;
import com.meltara.speech.voicereadsdk.bean.req.FileInput;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;

import k4.AdRequestClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RecordCallback implements AudioRecorder.RecordListener {

    /**
     * Shared with the recorder and the upload callback; its adDetail and callback are read when a
     * callback fires, not when this object is built.
     */
    public final VoiceReadSession session;

    public RecordCallback(VoiceReadSession session) {
        this.session = session;
    }

    @Override
    public void onRecordFinished(File file) {
        // Posting to the main looper makes uploadVoice and the listeners it calls run on the main
        // thread, whatever thread the recorder reports from.
        new Handler(Looper.getMainLooper()).post(() -> uploadVoice(file));
    }

    @Override
    public void onRecordError(String errorMessage) {
        new Handler(Looper.getMainLooper()).post(this::notifyRecordError);
    }

    private void notifyRecordError() {
        if (session.callback != null) {
            ((VoiceReadHandler) session.callback).onError(VoiceConstant.RECORD_ERROR);
        }
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdError(VoiceConstant.RECORD_ERROR);
        }
        VoiceReadSession.reportError(session, VoiceConstant.RECORD_ERROR);
    }

    public final void uploadVoice(File file) {
        SingleAdDetailResult singleAdDetailResult = session.adDetail;
        // Without an ad detail there is no logId to attach, so the upload is skipped and the
        // failure path below runs.
        if (singleAdDetailResult != null) {
            String logId = singleAdDetailResult.logId;
            if (session.callback != null) {
                ((VoiceReadHandler) session.callback).onRequestStart();
            }
            AdRequestClient adRequestClient = AdRequestClient.Holder.INSTANCE;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The part name is the fixed string "fileName", not the recorded file's own name, so
            // the content type lookup works from that string.
            FileInput input = new FileInput("file", "fileName", file);
            String filename = input.filename;
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentType = null;
            try {
                contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(filename, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Fall back to a generic binary type when the file name gives no content type
            RequestBody body = RequestBody.create(MediaType.parse(contentType == null ? "application/octet-stream" : contentType),
                    input.file);
            builder.addFormDataPart(input.key, input.filename, body);
            builder.addFormDataPart("logId", logId);
            builder.addFormDataPart("type", "1");
            builder.addFormDataPart("getContent", "1");
            adRequestClient.api.uploadVoice(builder.build()).enqueue(new VoiceUploadCallback(session));
        } else {
            // The session callback gets NET_ERROR_CODE here, while the ad listener and the report
            // get NO_AD_DETAIL.
            if (session.callback != null) {
                ((VoiceReadHandler) session.callback).onError(VoiceConstant.NET_ERROR_CODE);
            }
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdError(VoiceConstant.NO_AD_DETAIL);
            }
            VoiceReadSession.reportError(session, VoiceConstant.NO_AD_DETAIL);
        }
    }
}
