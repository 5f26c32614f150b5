/*
 * Reuses the whole web page screen and replaces only where its address comes from, so start puts
 * no url extra in the Intent.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;

import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

/**
 * 在线客服：the page at "CustomerServiceUrl", stored at login (empty for a guest: blank page).
 */
public class WaiterActivity extends BannerActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WaiterActivity.class));
    }

    @Override
    protected String getUrl() {
        return SharedPreferencesUserMgr.getString("CustomerServiceUrl", "");
    }
}
