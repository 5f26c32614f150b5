package com.valmevex.baofengtrade.baofengtrade.view;

import android.database.DataSetObservable;
import android.graphics.Bitmap;

/**
 * Base class for cover flow adapters
 *
 */
public abstract class CoverFlowAdapter {
    /**
     * Holds data-set observers. Positions for getBitmap run from 0 to getCount() - 1.
     */
    private final DataSetObservable observable = new DataSetObservable();
    
    /**
     * Returns the number of images this adapter contains.
     * @return The number of images this adapter contains
     */
    public abstract int getCount();

    /**
     * Returns the Bitmap a given position.
     * @param position The position to query for the Bitmap
     * @return The {@link android.graphics.Bitmap} at a given position
     */
    public abstract Bitmap getBitmap(int position);
}
