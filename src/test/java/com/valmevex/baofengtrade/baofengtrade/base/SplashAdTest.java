/*
 * Checks the splash advert's caching across starts. One start stores the advert address from the
 * server, the next downloads the image and sets isDownload, and a later splash shows it as a
 * bitmap before moving on to MainActivity.
 */
package com.valmevex.baofengtrade.baofengtrade.base;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SplashAdTest extends AppTest {

    @Test
    public void theAdvertIsFetchedOnceAndShownOnTheNextStart() {
        SharedPreferencesTradeMgr.putBoolean("isFirst", false);
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        // the first start learns the advert's address from SyInitializa
        app.start(MainActivity.class);
        app.runUntil("the advert address", 10000,
                () -> SharedPreferencesUserMgr.getString("AdverImgUrl", "").equals(server.baseUrl() + "img/ad.png"));
        // finishAll closes every screen, so the next start runs the main screen's start-up work
        // afresh.
        app.finishAll();
        // the next one fetches the image
        app.start(MainActivity.class);
        app.runUntil("the advert image", 10000, () -> SharedPreferencesUserMgr.getBoolean("isDownload", false));
        app.finishAll();

        InitialActivity splash = app.start(InitialActivity.class);
        ImageView ad = (ImageView) splash.findViewById(R.id.ivInitial);
        app.runUntil("the advert on the splash", 3000, () -> ad.getDrawable() instanceof BitmapDrawable);
        // The test passes only if the bitmap on the splash is the 720-pixel-wide image served at
        // img/ad.png, not a built-in picture.
        assertEquals(720, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
        app.runUntil(MainActivity.class, 8000);
    }
}
