/*
 * Keeps at most one RadioButton checked among all RadioButtons found inside the layout, at any
 * depth of nesting. After inflation it walks the view tree once, records each RadioButton and
 * gives it one shared listener. When a button becomes checked, the listener unchecks every other
 * recorded button.
 */
package com.valmevex.baofengtrade.appbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 可嵌套的 RadioGroup: 子布局(如多行)里的 RadioButton 也只能选中一个
 * ================================================
 */
public class MyRadioGroup extends LinearLayout {
    /**
     * Filled only from onFinishInflate, so buttons added to the tree later are not tracked.
     */
    private final List<RadioButton> buttons = new ArrayList<>();
    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking a button below calls this listener again with isChecked false, which
            // returns here at once, so the loop does not recurse.
            if (!isChecked) {
                return;
            }
            for (RadioButton button : buttons) {
                if (button != buttonView && button.isChecked()) {
                    button.setChecked(false);
                }
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after all XML children exist, so the walk sees the whole inflated tree; a group
        // created in code without inflation never gets here.
        collectButtons(this);
    }

    private void collectButtons(View view) {
        if (view instanceof RadioButton) {
            // A CompoundButton holds a single checked-change listener, so this replaces any
            // listener the button already had.
            buttons.add((RadioButton) view);
            ((RadioButton) view).setOnCheckedChangeListener(checkedListener);
        } else if (view instanceof ViewGroup) {
            // Recurses into nested layouts, for example rows of buttons, so their RadioButtons
            // join the same group.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i));
            }
        }
    }
}
