/*
 * Shows the static trading guide layout and closes when its close text is tapped; there is nothing
 * to load, so onCreate calls only initView.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.os.Bundle;
import android.view.View;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;

/**
 * 交易页的新手指引：a page of guide lines with a close button.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    /**
     * Left empty; onCreate never calls it.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        findViewById(R.id.tvGuideClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
