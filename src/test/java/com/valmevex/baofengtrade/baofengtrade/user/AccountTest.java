/*
 * Every hint read also taps the dialog's confirm button, so subclasses can chain several checks on
 * one screen without dialogs piling up.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the account tests: typing into a screen's fields, the picture captcha that the screen
 * shows, and the message of the hint dialog that a tap brings up (at once or with the reply).
 */
public abstract class AccountTest extends AppTest {

    /** The main screen opens without the newcomer guide and the red-package dialog. */
    @Before
    public void skipFirstVisitScreens() {
        // These flags are set before each test so a MainActivity reached by login or registration
        // isn't covered by first-visit screens, which would hide the views and dialogs the tests
        // look for.
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        SharedPreferencesTradeMgr.putBoolean("isShowRedPackage", false);
    }

    /**
     * The cast to TextView lets one helper fill EditText fields and other text views by id; an id
     * missing from the screen fails in setText.
     */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The code of the captcha drawn last, i.e. the one the screen on top shows. */
    protected static String captcha() {
        return SecurityCodeUtil.getInstance().getCode();
    }

    /** Taps the view, waits for a hint dialog, returns its message and taps its button. */
    protected String hintAfter(View button) {
        app.click(button);
        return hint();
    }

    /** Waits for a hint dialog, returns its message and taps its button. */
    protected String hint() {
        // Waits until the newest dialog is showing and has the hint's message view, so a dialog
        // with another layout, or one already closed, is never read.
        app.runUntil("a hint dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog_center) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read through the dialog window's decor view, then the confirm button
        // closes the dialog before the next check.
        String message = AppDriver.text(dialog.getWindow().getDecorView(), R.id.tvDialog_center);
        app.click(dialog.findViewById(R.id.btnDialogSure));
        return message;
    }
}
