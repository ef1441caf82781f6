/*
 * Stand-in for the outside ad SDK's banner view, which no registry serves. No ad network can be
 * reached here, so it shows nothing: every request that startAd makes fails, and the failure
 * reaches the listener later, on the view's own thread, unless stopAd cancels it first.
 */
package com.sec.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.ad.info.AdSize;

import java.io.IOException;

public class AdHubView extends View {

	private AdNotificationListener listener;

	private final Runnable failRequest = new Runnable() {
		public void run() {
			if (listener != null)
				listener.onAdFailed(AdHubView.this, new IOException("no ad network"));
		}
	};

	public AdHubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context, String inventoryId, AdSize size) {
	}

	public void startAd() {
		post(failRequest);
	}

	public void stopAd() {
		removeCallbacks(failRequest);
	}

	public void setListener(AdNotificationListener listener) {
		this.listener = listener;
	}
}
