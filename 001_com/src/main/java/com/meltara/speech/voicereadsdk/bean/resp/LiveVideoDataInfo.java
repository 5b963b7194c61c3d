package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * A poll of a live room: the next poll interval, the viewer count and the newest messages first.
 */
public class LiveVideoDataInfo {
    /**
     * Milliseconds until the next poll; for example, 3000 means polling again in 3 seconds.
     */
    private int imPollMilliseconds;
    private NumMap numMap;
    /**
     * Newest first: index 0 is the latest message.
     */
    private List<ImListDTO> imList;

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public NumMap getNumMap() {
        return numMap;
    }

    public List<ImListDTO> getImList() {
        return imList;
    }

    public static class NumMap {
        private int userNum;

        public int getUserNum() {
            return userNum;
        }
    }

    /** One message of the room (msgType 1: plain text). */
    public static class ImListDTO {
        private String msgId;
        /**
         * Only 1, plain text, is named here.
         */
        private int msgType;
        private String nickname;
        private String msg;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }
    }
}
