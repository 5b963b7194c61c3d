/*
 * Captures one ad event as a fixed set of values and turns it into a signed request parameter map.
 * The constructor copies identifiers from the AdItem and stamps the SDK version and current time;
 * toParams then builds the map, signs it and adds the signature.
 */
package com.zj.zjdsp.internal.events;

import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class EventPayload {
	private final String event;
	private final String message;
	private final String sdkVersion;
	private final String zjId;
	private final String zjAdId;
	private final String adItemId;
	private final String tradeId;
	private final String adType;
	private final String times;
	/**
	 * Throws if adInfo is null. times is taken here, so it records when the payload was built, not
	 * when it is sent.
	 */
	public EventPayload(AdItem adInfo, String event, String message) {
		this.zjId = adInfo.sourceId;
		this.zjAdId = adInfo.adType;
		this.adItemId = adInfo.itemId;
		this.tradeId = adInfo.tradeId;
		this.adType = adInfo.posId;
		this.event = event;
		this.message = message;
		this.sdkVersion = ZjDspSdk.getVer();
		this.times = String.valueOf(System.currentTimeMillis());
	}
	public Map<String, String> toParams() {
		Map<String, String> params = new HashMap<>();
		params.put("zj_id", zjId);
		params.put("zj_ad_id", zjAdId);
		params.put("ad_item_id", adItemId);
		params.put("sdk_version", sdkVersion);
		params.put("trade_id", tradeId);
		params.put("ad_type", adType);
		params.put("event", event);
		params.put("message", message);
		params.put("times", times);
		// The sign is computed over the nine entries above and only then added, so the sign key
		// never takes part in its own input.
		String signBase = SignUtils.transform(SignUtils.joinParams(params, true, true));
		String sign = SignUtils.hash(signBase);
		params.put("sign", sign);
		return params;
	}
}
