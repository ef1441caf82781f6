/*
 * Stand-in for the outside ad SDK's banner sizes, which no registry serves: only the size that
 * BrainTraining asks for.
 */
package com.sec.android.ad.info;

public enum AdSize {
	BANNER
}
