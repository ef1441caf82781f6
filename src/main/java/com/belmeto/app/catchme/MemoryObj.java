/*
 * Pairs a screen rectangle with an int image value and has no behavior.
 */
package com.belmeto.app.catchme;

import android.graphics.Rect;

class MemoryObj
{
	Rect rect;
	int image;
}
