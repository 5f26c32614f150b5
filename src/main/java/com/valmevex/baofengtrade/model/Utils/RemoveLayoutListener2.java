/*
 * Same one-shot listener: it removes itself from view's tree observer on the first global layout,
 * so view must be assigned beforehand or onGlobalLayout throws.
 */
package com.valmevex.baofengtrade.model.Utils;

import android.view.View;
import android.view.ViewTreeObserver;

final class RemoveLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    View view;

    @Override
    public void onGlobalLayout() {
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
