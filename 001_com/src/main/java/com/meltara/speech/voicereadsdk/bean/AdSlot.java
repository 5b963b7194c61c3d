package com.meltara.speech.voicereadsdk.bean;

/**
 * A voice ad request: the ad position (resourceId) and the media's user.
 */
public class AdSlot {
    private String mediaUserId;
    private String userId;
    private String resourceId;
    private String nickname;

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Each Builder owns one AdSlot and build() returns that same object, so setters called after
     * build() change the slot already handed out. Use a new Builder per slot.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder mediaUserId(String mediaUserId) {
            slot.mediaUserId = mediaUserId;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public Builder nickname(String nickname) {
            slot.nickname = nickname;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
