package com.valmevex.baofengtrade.baofengtrade.view;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Receives the shared bitmap list once every requested url has loaded or failed; a failed url
 * gives a null entry.
 */
interface CoverFlowListener
{
	void onBitmapsLoaded(ArrayList<Bitmap> bitmaps);
}
