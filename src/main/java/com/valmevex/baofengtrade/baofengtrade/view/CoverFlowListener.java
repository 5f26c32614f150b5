package com.valmevex.baofengtrade.baofengtrade.view;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Receives the shared bitmap list once every requested url has loaded.
 */
interface CoverFlowListener
{
	void onBitmapsLoaded(ArrayList<Bitmap> bitmaps);
}
