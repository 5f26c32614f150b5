/*
 * Checks two dialogs that each show a page in a WebView. The team-rule dialog opens from
 * tvLookTeamRule on the MainActivity that Team.levelTwo returns. It must load the test server's
 * page/teamrule address and close from its sure button once that button shows in full. The risk
 * notice opens from txtRiskTip on RegisterActivity. It must load HTML data containing the
 * registration agreement title and close from its exit icon. Team.dialog supplies each dialog, and
 * page() waits until its WebView has been given content before the test reads it.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.fragment.Team;
import com.valmevex.baofengtrade.baofengtrade.user.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTeamRuleDialogTest extends AppTest {

    /** The system WebView inside the X5 stand-in of the dialog, once it has been given a page. */
    private ShadowWebView page(Dialog dialog) {
        // Both dialogs use the wvMyTeamRule id, so one helper serves them. Its first child is cast
        // to WebView, so any other child there throws ClassCastException.
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(R.id.wvMyTeamRule)).getChildAt(0);
        // Loading is not immediate, so this polls, with a limit of 10000, until the shadow has
        // recorded either a loadUrl call or a loadData call.
        app.runUntil("page", 10000, () -> shadowOf(web).getLastLoadedUrl() != null || shadowOf(web).getLastLoadData() != null);
        return shadowOf(web);
    }

    @Test
    public void teamRulesOpenTheServersPageAndTheRiskNoticeItsText() throws Exception {
        Team.agent("13400000401");
        MainActivity main = Team.levelTwo(app, "13400000401");
        app.click(main.findViewById(R.id.tvLookTeamRule));
        Dialog rules = Team.dialog(app);
        // The expected address is built from the test server's base URL, so the dialog must follow
        // the server the app is pointed at.
        assertEquals(server.baseUrl() + "page/teamrule", page(rules).getLastLoadedUrl());
        View sure = rules.findViewById(R.id.btnDialogSure);
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when none of the button shows, and a clipped button gives
        // a shorter visible height, so both must hold.
        assertTrue("the whole button shows", sure.getGlobalVisibleRect(shown) && shown.height() == sure.getHeight());
        sure.performClick();
        assertFalse(rules.isShowing());

        RegisterActivity register = app.start(RegisterActivity.class);
        app.click(register.findViewById(R.id.txtRiskTip));
        Dialog risk = Team.dialog(app);
        // This page is loaded as data rather than by URL, so the HTML text itself is searched.
        assertTrue(page(risk).getLastLoadData().data.contains("用户注册协议"));
        risk.findViewById(R.id.ivDialogExit).performClick();
        assertFalse(risk.isShowing());
    }
}
