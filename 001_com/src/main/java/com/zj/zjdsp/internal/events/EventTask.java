package com.zj.zjdsp.internal.events;

import com.zj.zjdsp.internal.p.ApiUrls;
import com.zj.zjdsp.internal.p.HttpRequester;
import com.zj.zjdsp.internal.util.SignUtils;

/**
 * Sends one event to the events endpoint; run on EventTracker's pool.
 */
public class EventTask implements Runnable {
    private final EventPayload payload;

    public EventTask(EventPayload payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        // Keys are sorted and values URL-encoded. The result of the request is not used.
        String query = SignUtils.buildQuery(payload.toParams(), true, true);
        new HttpRequester(EventTask.class.getSimpleName(), null).get(ApiUrls.EVENTS_URL, query, 5);
    }
}
