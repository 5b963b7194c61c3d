/*
 * Reports ad lifecycle events: each call builds a signed payload and hands it to a shared cached
 * thread pool as a task, then, for show and click events only, requests the ad's impression or
 * click notice URLs. The pool lives in a lazily created singleton kept by a nested holder class,
 * so it is built on the first report. Failures while building or queueing the payload are
 * swallowed, and each notice URL request fails on its own.
 */
package com.zj.zjdsp.internal.events;

import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.p.HttpRequester;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class EventTracker {
	/**
	 * Event names sent as the payload's event value; SHOW_EVENT and CLICK_EVENT also trigger the
	 * notice URL requests in report.
	 */
	public static final String LOAD_EVENT = "EVENT_LOAD";
	public static final String SHOW_EVENT = "EVENT_SHOW";
	public static final String CLICK_EVENT = "EVENT_CLICK";
	public static final String ERROR_EVENT = "EVENT_ERROR";
	public static final String OTHER_EVENT = "EVENT_OTHER";
	public static final String START_EVENT = "EVENT_START";
	public static final String FINISH_EVENT = "EVENT_FINISH";
	public static final String CLOSE_EVENT = "EVENT_CLOSE";
	public static final String DOWNLOAD_START_EVENT = "EVENT_DOWNLOAD_START";
	public static final String DOWNLOAD_SUCCESS_EVENT = "EVENT_DOWNLOAD_SUCCESS";
	public static final String DOWNLOAD_FAIL_EVENT = "EVENT_DOWNLOAD_FAIL";
	public static final String INSTALL_START_EVENT = "EVENT_INSTALL_START";
	public static final String INSTALL_SUCCESS_EVENT = "EVENT_INSTALL_SUCCESS";
	public static final String INSTALL_FAIL_EVENT = "EVENT_INSTALL_FAIL";
	public static final String PAGE_OPEN_EVENT = "EVENT_PAGE_OPEN";
	public static final String PAGE_CLOSE_EVENT = "EVENT_PAGE_CLOSE";
	public static final String PAGE_OPEN_FAIL_EVENT = "EVENT_PAGE_OPEN_FAIL";
	private final ThreadPoolExecutor executor;
	private static EventTracker getInstance() {
		return InstanceHolder.instance;
	}
	private EventTracker() {
		executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	}
	/**
	 * The JVM initializes this holder on the first getInstance call, giving one shared tracker
	 * without explicit locking.
	 */
	private static final class InstanceHolder {
		public static final EventTracker instance = new EventTracker();
	}
	public static void report(AdItem adItem, String event) {
		// With no message given, the event name doubles as the message.
		report(adItem, event, event);
	}
	public static void report(AdItem adItem, String event, String message) {
		try {
			EventPayload payload = new EventPayload(adItem, event, message);
			EventTask task = new EventTask(payload);
			getInstance().execute(task);
		} catch (Throwable t) {
		}
		// Runs even if the payload step threw, and is started from the calling thread rather than
		// queued on the pool; a null adItem skips it.
		if (adItem != null) {
			if (SHOW_EVENT.equals(event)) {
				reportAll(adItem.impressNoticeUrls);
			} else if (CLICK_EVENT.equals(event)) {
				reportAll(adItem.clickNoticeUrls);
			}
		}
	}
	private void execute(EventTask task) {
		executor.execute(task);
	}
	private static void reportAll(String[] urls) {
		if (urls != null) {
			for (String u : urls) {
				try {
					// A new requester per URL; a throw for one URL is ignored so the remaining
					// URLs are still requested.
					new HttpRequester(EventTracker.class.getSimpleName(), null).get(u, null, 5);
				} catch (Throwable ignored) {
				}
			}
		}
	}
	public static void reportEvent(AdItem adItem, String event, String message) {
		report(adItem, event, message);
	}
}
