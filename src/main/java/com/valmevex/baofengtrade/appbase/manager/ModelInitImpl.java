/*
 * Implements ModelInit by constructing a ModelEngine from the stored Context. The instance is not
 * kept, so initModel relies only on what the constructor does.
 */
package com.valmevex.baofengtrade.appbase.manager;

import android.content.Context;

import com.valmevex.baofengtrade.appbase.Interface.ModelInit;
import com.valmevex.baofengtrade.model.ModelEngine;

/**
 * ================================================
 * 初始化 model: 网络接口与 SharedPreferences
 * ================================================
 */
public class ModelInitImpl implements ModelInit {
    /**
     * Held from construction until initModel hands it to ModelEngine.
     */
    private Context context;

    public ModelInitImpl(Context context) {
        this.context = context;
    }

    @Override
    public void initModel() {
        new ModelEngine(context);
    }
}
