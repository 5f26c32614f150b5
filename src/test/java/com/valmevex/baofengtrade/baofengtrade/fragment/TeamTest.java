/*
 * Tests the team tab in both of its states. The first is the level-1 page for users who have not
 * joined, with level rates and a join button. The second is the level-2 page, whose commission
 * figures come from a two-level team built through Team. Two more tests follow the invitation
 * button's join dialog, one into sharing to WeChat and one back to the trade tab when cancelled.
 * Users are created with Team.PASSWORD and logged in through Team.logIn, and dialogs are read by
 * their tvDialog_center text.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.trade.TeamEarningDetailActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TeamLevelDetailActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TeamWeekRewardActivity;
import com.valmevex.baofengtrade.baofengtrade.view.MyTeamRuleDialog;
import com.valmevex.baofengtrade.baofengtrade.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.valmevex.baofengtrade.baofengtrade.AppDriver.text;
import static com.valmevex.baofengtrade.baofengtrade.fragment.Team.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamTest extends AppTest {

    /**
     * The user is created on the server first, so the login screen has an account to accept.
     */
    private MainActivity logIn(String phone) throws Exception {
        AppDriver.createUser(phone, Team.PASSWORD);
        return Team.logIn(app, phone);
    }

    /**
     * Reads through the dialog's own window, since dialog views are not in the activity's view
     * tree.
     */
    private static String dialogText(Dialog d) {
        return text(d.getWindow().getDecorView(), R.id.tvDialog_center);
    }

    @Test
    public void levelOnePageShowsLevelsAndJoinsTheTeam() throws Exception {
        MainActivity main = logIn("13400000001");
        app.click(main.findViewById(R.id.btnMyTeam));
        app.runUntil("levels and the team message", 10000, () -> Team.visible(main, R.id.tvlevNum2)
                && text(main, R.id.tvTeamMsg).contains("一级5%、二级3%、三级1%"));
        assertEquals("一级战队", text(main, R.id.tvlevName0));
        // Level 0 shows a rate of "5.0", matching the 5% for the first level in tvTeamMsg.
        assertEquals("5.0", text(main, R.id.tvlevNum0));
        assertEquals("三级战队", text(main, R.id.tvlevName2));

        app.click(main.findViewById(R.id.tvAddTeam));
        Dialog hint = Team.dialog(app);
        assertEquals("恭喜您成为经纪会员", dialogText(hint));
        // Confirming the congratulation dialog leaves the tab on the level-2 page, marked by
        // sclMyteam.
        hint.findViewById(R.id.btnDialogSure).performClick();
        app.runUntil("level 2", 10000, () -> Team.visible(main, R.id.sclMyteam));
        // the join is kept: the tab now opens the level-2 page at once
        app.click(main.findViewById(R.id.btnTrade));
        app.click(main.findViewById(R.id.btnMyTeam));
        // After leaving and coming back, the container holds MyTeamLevel2Fragment, so the stored
        // join state picks the page, not the earlier tab content.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fly4fragment) instanceof MyTeamLevel2Fragment);
    }

    @Test
    public void levelTwoPageShowsTeamCommissionAndItsLinks() throws Exception {
        // lead invites a, and a invites the third user; a orders 100 and the third user orders
        // 200, so lead has one member at each of two levels.
        String lead = Team.agent("13400000011");
        String a = Team.friend("13400000012", lead);
        Team.order(a, 100);
        Team.order(Team.friend("13400000013", a), 200);
        Team.settle();
        MainActivity main = Team.levelTwo(app, "13400000011");
        // 5% of 100 from level 1 and 3% of 200 from level 2, not paid out yet
        assertEquals("11.00", text(main, R.id.tvAllReceipts));
        assertEquals("11.00", text(main, R.id.tvNotGetReceipts));
        // Both invited users are counted, whatever their level.
        assertEquals("2", text(main, R.id.tvTeamPeopleCount));
        assertEquals("0", text(main, R.id.tvCcommitionLevel));
        // 89.0 = 100 − 11: the next level is 100 of commission away, and the bar shows the 11
        // earned.
        assertEquals("距离1级还差89.0元佣金", text(main, R.id.tvPbText));
        assertEquals(11, ((ProgressBar) main.findViewById(R.id.pbMyteam)).getProgress());
        RecyclerView levels = main.findViewById(R.id.rvTeamName);
        // Row 1 shows a count of 1, since each level of this team holds one user.
        assertEquals("1", text(levels.getChildAt(1), R.id.tvTeamCount));

        app.click(main.findViewById(R.id.tvTeamEarning));
        assertTrue(((RadioButton) main.findViewById(R.id.btnTeamEarning)).isChecked());
        RecyclerView income = main.findViewById(R.id.rvTeamDetail);
        // 6.00 is 3% of the 200 order, the second-level commission.
        assertEquals("6.00", text(income.getChildAt(1), R.id.tvTeamMoneyBelongYou));

        app.click(main.findViewById(R.id.tvTeamEarningDatail));
        assertEquals("11.00", text(app.runUntil(TeamEarningDetailActivity.class, 5000), R.id.tvReceiptsSettled));
        // back closes the detail screen, so the next clicks reach the team page again.
        app.back();
        app.click(main.findViewById(R.id.tvTeamLevelDatail));
        app.runUntil(TeamLevelDetailActivity.class, 5000).finish();
        app.click(main.findViewById(R.id.tvThisWeekReward));
        app.runUntil(TeamWeekRewardActivity.class, 5000).finish();
        app.click(main.findViewById(R.id.tvLookTeamRule));
        // The rule link opens a MyTeamRuleDialog rather than a screen.
        assertTrue(Team.dialog(app) instanceof MyTeamRuleDialog);
    }

    @Test
    public void inviteJoinsThenSharesTheLinkToWeChat() throws Exception {
        MainActivity main = logIn("13400000021");
        app.click(main.findViewById(R.id.btnInvitation));
        Dialog join = Team.dialog(app);
        assertEquals("马上注册成为经纪人", dialogText(join));
        // btnInvite stays hidden until the user has joined through this dialog.
        assertFalse(Team.visible(main, R.id.btnInvite));
        join.findViewById(R.id.btnDialogSure).performClick();
        // Team.dialog nests its own wait and returns any dialog that shows, so this outer wait
        // goes on until the newest dialog is no longer the join dialog.
        app.runUntil("join answer", 10000, () -> Team.dialog(app) != join);
        Dialog hint = Team.dialog(app);
        assertEquals("恭喜您成为经纪会员", dialogText(hint));
        hint.findViewById(R.id.btnDialogSure).performClick();
        app.runUntil("invite button", 10000, () -> Team.visible(main, R.id.btnInvite));

        app.click(main.findViewById(R.id.btnInvite));
        assertTrue(Team.visible(main, R.id.rlyShare));
        // Robolectric records the started activity instead of running it, so the intent is read
        // from the queue.
        main.findViewById(R.id.imgVshareCycle).performClick();
        // WeChat's answer (not sent) comes to WXEntryActivity, which closes without a success toast
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        app.run(500);
        // After the share the main screen is on top again and the share panel is closed.
        assertTrue(app.top() instanceof MainActivity);
        assertFalse(Team.visible(main, R.id.rlyShare));
        assertNotEquals("分享成功", AppDriver.lastToast());
    }

    @Test
    public void cancellingTheJoinDialogGoesBackToTrade() throws Exception {
        MainActivity main = logIn("13400000031");
        app.click(main.findViewById(R.id.btnInvitation));
        // Closing with ivDialogExit instead of confirming leaves the user unjoined.
        Team.dialog(app).findViewById(R.id.ivDialogExit).performClick();
        app.step();
        assertTrue(((RadioButton) main.findViewById(R.id.btnTrade)).isChecked());
        // With the tab back on trade, the fragment container is GONE, so no team page stays on
        // screen.
        assertEquals(View.GONE, main.findViewById(R.id.fly4fragment).getVisibility());
    }
}
