/*
 * Stand-in for the outside ad SDK's listener interface, which no registry serves: only the
 * callbacks that BrainTraining implements.
 */
package com.sec.android.ad;

public interface AdNotificationListener {

	void onAdReceived(AdHubView view);

	void onAdFailed(AdHubView view, Exception reason);
}
