/*
 * Holds the state of one read-aloud attempt and performs its last steps: submitting the recognised
 * text for matching and reporting failures. submitVoiceContent runs after the voice upload
 * succeeds. A match plays a success audio through the reading page, and a mismatch or request
 * error becomes a numeric read error. reportError sends its tracking event and error upload at
 * most once per session, guarded by errorReported, but notifies the SDK ad listener on every call.
 * stopRecording either ends a running recorder by status or, if recording has not begun, routes an
 * error through the RecordCallback.
 */
package app.voice;

import android.app.Activity;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.listener.VoiceReadListener;
import com.meltara.speech.reading.ReadingController;
import com.meltara.speech.reading.ReadingPage;
import com.meltara.speech.reading.VoiceReadHandler;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder.RecordStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.voice.api.ReportApi;
import k4.AdRequestClient;

public class VoiceReadSession {

    public Activity activity;
    public VoiceReadListener callback;
    public AudioRecorder recorder;
    /**
     * Set by the first reportError call and never cleared in this code, so later errors on the
     * same session skip tracking and upload.
     */
    public boolean errorReported;

    /**
     * Read by the upload step for logId and by reportError for adId; when it is null the upload
     * takes its failure path.
     */
    public SingleAdDetailResult adDetail;
    public String voiceContent;


    /**
     * The callback field must hold a non-null VoiceReadHandler by the time a reply arrives, since
     * both reply handlers cast and use it without a null check; adDetailResult must be non-null as
     * well.
     */
    public void submitVoiceContent(final SingleAdDetailResult adDetailResult, String voiceContent) {
        if (callback != null) {
            ((VoiceReadHandler) callback).onRequestStart();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("logId", adDetailResult.logId);
        map.put("titleId", adDetailResult.titleId);
        map.put("sloganId", adDetailResult.sloganId);
        map.put("pageId", adDetailResult.pageId);
        map.put("adId", adDetailResult.adId);
        map.put("voiceContent", voiceContent);
        map.put("fromPage", 2);
        map.put("isHelpRead", 0);
        AdRequestClient.Holder.INSTANCE.api
                .submitVoiceContent(RequestBodyUtil.create(map))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        MatchContentResultBean matchContentResultBean = (MatchContentResultBean) o;
                        // An isVoiceCorrect of 0 means no match and yields read error 9001; any
                        // other value counts as a match.
                        if (matchContentResultBean.isVoiceCorrect != 0) {
                            String audio = matchContentResultBean.audio;
                            VoiceReadHandler readHandler = (VoiceReadHandler) callback;
                            EventTracker.track("reading_voice_click", Collections.singletonMap("issuccess", 0));
                            ReadingController controller = readHandler.controller;
                            PageConfig pageConfig = controller.pageConfig;
                            // Use the bundled success audio unless the page config allows the server's one
                            if (pageConfig == null || !pageConfig.useServiceReadSuccessAudio) {
                                audio = "asset:///read_success_audio.mp3";
                            }
                            ReadingController.Listener controllerListener = controller.listener;
                            if (controllerListener != null) {
                                ((ReadingPage) controllerListener).playAudio(readHandler.playListener, audio);
                            }
                        } else {
                            ((VoiceReadHandler) callback).onReadError(9001);
                            reportError(VoiceReadSession.this, 9001);
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        super.onError(apiError);
                        int errorCode;
                        // Maps the server code to a read error: 8004 stays 8004, 9000 becomes
                        // 7001, and anything else, for example 500, becomes 9001.
                        switch (apiError.code) {
                            case 8004:
                                errorCode = 8004;
                                break;
                            case 9000:
                                errorCode = 7001;
                                break;
                            default:
                                errorCode = 9001;
                                break;
                        }
                        reportError(VoiceReadSession.this, errorCode);
                        ((VoiceReadHandler) callback).onReadError(errorCode);
                    }
                });
    }


    //上报错误码，只报一次
    public static void reportError(VoiceReadSession voiceReadSession, int errorCode) {
        if (!voiceReadSession.errorReported) {
            voiceReadSession.errorReported = true;
            Map<String, Object> map = new HashMap<>();
            map.put("issuccess", 1);
            map.put("errorCode", errorCode);
            EventTracker.track("reading_voice_click", map);
            // Any failure while building or sending the upload, such as a null adDetail, is
            // swallowed here; errorReported is already true, so it is not retried.
            try {
                UploadErrorData uploadErrorData = new UploadErrorData(voiceReadSession.adDetail.adId, SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId(),
                        SpeechVoiceSdk.getAdManger().getAdSlot().getResourceId(), SpeechVoiceSdk.getAdManger().getAdSlot().getUserId(),
                        SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId() != null ? SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId() : "0", errorCode + "", 1);
                ReportApi.uploadErrorData(uploadErrorData);
            } catch (Throwable e) {
            }
        }

        // Outside the once-only guard, so the ad listener hears every error code passed in,
        // repeats included.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdError(errorCode);
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            // In the two not-yet-recording states there is nothing to stop, so the
            // RecordCallback's error path runs, which posts the error notifications to the main
            // thread.
            if (recorder.status == RecordStatus.STATUS_NO_READY
                    || recorder.status == RecordStatus.STATUS_READY) {
                if (recorder.recordListener != null) {
                    ((RecordCallback) recorder.recordListener).onRecordError("录音尚未开始");
                }
            } else {
                // Only the status field changes here; this method calls no listener on this
                // branch.
                recorder.status = RecordStatus.STATUS_STOP;
            }
        }
    }
}
