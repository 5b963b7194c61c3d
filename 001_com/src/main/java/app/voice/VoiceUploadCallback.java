/*
 * Handles the server's reply to the voice upload. On success it stores the recognised text on the
 * session and hands it to submitVoiceContent for matching, or runs the no-ad-detail failure path
 * when the session has none. On failure it passes a read error code to the session callback.
 */
package app.voice;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.reading.VoiceReadHandler;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class VoiceUploadCallback extends ApiCallback {

    public final VoiceReadSession session;

    public VoiceUploadCallback(VoiceReadSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object o) {
        UploadVoice uploadVoice = (UploadVoice) o;
        // Stored before the adDetail check, so the text stays on the session even when matching
        // cannot go ahead.
        session.voiceContent = uploadVoice.getVoiceContent();
        SingleAdDetailResult singleAdDetailResult = session.adDetail;
        if (singleAdDetailResult != null) {
            session.submitVoiceContent(singleAdDetailResult, session.voiceContent);
        } else {
            if (session.callback != null) {
                ((VoiceReadHandler) session.callback).onError(VoiceConstant.NET_ERROR_CODE);
            }
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdError(VoiceConstant.NO_AD_DETAIL);
            }
            VoiceReadSession.reportError(session, VoiceConstant.NO_AD_DETAIL);
        }
    }

    @Override
    public void onError(ApiError apiError) {
        super.onError(apiError);
        if (session.callback != null) {
            int errorCode;
            // Only 9000 is remapped, to 7001; other codes such as 8004 pass through unchanged, and
            // this path makes no reportError call.
            if (apiError.code == 9000) {
                errorCode = 7001;
            } else {
                errorCode = apiError.code;
            }
            ((VoiceReadHandler) session.callback).onReadError(errorCode);
        }
    }
}
