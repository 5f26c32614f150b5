/*
 * Checks the team screens reached from the level-two team view: the member list's paging, earnings
 * per team level with their detail, the weekly reward levels, and the earning detail after a
 * failed load. Teams are built through the Team helpers on the test server, from an agent down
 * through friends, and Team.settle runs before the screens that show earnings. scrollToEnd and
 * last drive the paged lists. Because last scrolls toward the footer while it is not laid out,
 * polling last inside a wait both moves the list and reports the footer's text.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.fragment.Team;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.valmevex.baofengtrade.baofengtrade.AppDriver.text;
import static com.valmevex.baofengtrade.baofengtrade.fragment.Team.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TeamScreensTest extends AppTest {

    /** Scrolls to the last row, as a user does to load the next page, and waits until the page is in. */
    private void scrollToEnd(RecyclerView list) {
        // Counted before scrolling, so any change in the item count shows that the next page or
        // the footer has arrived.
        int before = list.getAdapter().getItemCount();
        list.smoothScrollToPosition(before - 1);
        // Done once the count has changed and the last item is laid out and is not the loading
        // footer.
        app.runUntil("next page", 10000, () -> list.getAdapter().getItemCount() != before && last(list) != null
                && !last(list).equals("正在加载..."));
    }

    /** The text of the list's footer, "" for a row of the app; null (and scrolls there) while not laid out. */
    private static String last(RecyclerView list) {
        // In these lists the adapter's last position is the footer. Rows of the app are not
        // TextViews and give an empty string.
        View v = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        if (v == null) {
            // Scrolls there for the next poll. This call still returns null, because the view was
            // looked up before the scroll.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        return v == null ? null : v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    @Test
    public void memberListLoadsFifteenAPageUntilNoMore() throws Exception {
        String lead = Team.agent("13400000101");
        // Sixteen friends, 13400000110 to 13400000125: 15 are expected on page 1 and the sixteenth
        // on page 2.
        for (int n = 10; n < 26; n++) {
            Team.friend("134000001" + n, lead);
        }
        MainActivity main = Team.levelTwo(app, "13400000101");
        app.click(main.findViewById(R.id.tvTeamLevelDatail));
        TeamLevelDetailActivity screen = app.runUntil(TeamLevelDetailActivity.class, 5000);
        RecyclerView list = screen.findViewById(R.id.rvTeamPeopleCount);
        app.runUntil("first page", 10000, () -> list.getAdapter().getItemCount() == 15);
        assertTrue(text(list.getChildAt(0), R.id.tvTrueName).startsWith("134****01"));
        assertEquals("一级战队", text(list.getChildAt(0), R.id.tvTeamName));
        scrollToEnd(list);
        assertEquals(16, list.getAdapter().getItemCount());
        // A second scroll adds only the footer, whose text marks that no more rows exist.
        scrollToEnd(list);
        assertEquals("没有更多了", last(list));
    }

    @Test
    public void earningsPerTeamLevelAndTheirDetail() throws Exception {
        String lead = Team.agent("13400000201");
        String a = Team.friend("13400000202", lead);
        String b = Team.friend("13400000203", a);
        // A chain: a was invited by the lead, b by a, c by b, each one level further from the
        // lead.
        String c = Team.friend("13400000204", b);
        Team.order(a, 100);
        Team.order(b, 200);
        Team.order(c, 300);
        // a fourth level is no longer the lead's team
        Team.order(Team.friend("13400000205", c), 400);
        Team.settle();
        MainActivity main = Team.levelTwo(app, "13400000201");
        app.click(main.findViewById(R.id.tvTeamEarningDatail));
        TeamEarningDetailActivity screen = app.runUntil(TeamEarningDetailActivity.class, 5000);
        // 5% of 100 + 3% of 200 + 1% of 300 = 5 + 6 + 3 = 14.00. The fourth-level order of 400
        // adds nothing.
        assertEquals("14.00", text(screen, R.id.tvReceiptsSettled));
        RecyclerView table = screen.findViewById(R.id.rvTeamEarningDetail);
        app.runUntil("table", 10000, () -> table.getChildCount() == 3);
        // Each row holds the level name, the rate, the team's turnover and the lead's share, where
        // the share is rate times turnover.
        String[][] rows = {{"一级战队", "5.0%", "100.00", "5.00"}, {"二级战队", "3.0%", "200.00", "6.00"}, {"三级战队", "1.0%", "300.00", "3.00"}};
        for (int n = 0; n < 3; n++) {
            View row = table.getChildAt(n);
            assertEquals(rows[n][0] + rows[n][1] + rows[n][2] + rows[n][3], text(row, R.id.tvName) + text(row, R.id.tvPercent)
                    + text(row, R.id.tvAll) + text(row, R.id.tvBelongYou));
        }
        app.click(screen.findViewById(R.id.tvTeamWeek));
        assertTrue(((RadioButton) screen.findViewById(R.id.btnTeamWeek)).isChecked());
        // After the week tab is picked, the third level is still expected to show 300.00 once the
        // progress bar has hidden.
        app.runUntil("week", 10000, () -> screen.findViewById(R.id.teamDetailProgressBar1).getVisibility() == View.GONE);
        assertEquals("300.00", text(table.getChildAt(2), R.id.tvAll));

        app.click(table.getChildAt(2));
        TeamEarningDetailLevel2Activity detail = app.runUntil(TeamEarningDetailLevel2Activity.class, 5000);
        RecyclerView list = detail.findViewById(R.id.rvTeamReceiptDetails);
        // The third-level detail holds two items, with c's order of 300 first, earning the lead
        // 3.0.
        app.runUntil("detail", 10000, () -> list.getAdapter().getItemCount() == 2);
        assertEquals("134****0204", text(list.getChildAt(0), R.id.tvName));
        assertEquals("交易金额 : 300.0", text(list.getChildAt(0), R.id.tvTraceMoney));
        assertEquals("收益 : 3.0", text(list.getChildAt(0), R.id.tvMoney));
    }

    @Test
    public void weekRewardMarksTheLevelReached() throws Exception {
        String lead = Team.agent("13400000301");
        // 5% of 2000 is 100, the first weekly level
        Team.order(Team.friend("13400000302", lead), 2000);
        Team.settle();
        MainActivity main = Team.levelTwo(app, "13400000301");
        assertEquals("1", text(main, R.id.tvCcommitionLevel));
        assertEquals("20.0", text(main, R.id.tvExpectReward));
        assertEquals("距离2级还差400.0元佣金", text(main, R.id.tvPbText));
        app.click(main.findViewById(R.id.tvThisWeekReward));
        TeamWeekRewardActivity screen = app.runUntil(TeamWeekRewardActivity.class, 5000);
        RecyclerView list = screen.findViewById(R.id.rvTeamWeekEarning);
        // Three weekly levels, the first requiring 100. Only the first row marks the level
        // reached; the others keep the marker INVISIBLE.
        app.runUntil("levels", 10000, () -> list.getChildCount() == 3);
        assertEquals("周佣金奖励活动", text(screen, R.id.tvHeadText));
        assertEquals("≥100", text(list.getChildAt(0), R.id.tvRequire));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvNowLevel).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tvNowLevel).getVisibility());
    }

    @Test
    public void aFailedLoadOfTheEarningDetailEndsItsRefresh() throws Exception {
        // the server fails for a moment, with no reply body
        server.failNext("GetLsTeamsIncome");
        // Started directly with no screens before it, so the failed call is its first load.
        TeamEarningDetailLevel2Activity detail = app.start(TeamEarningDetailLevel2Activity.class);
        app.runUntil("error", 10000, () -> ShadowDialog.getLatestDialog() != null
                && "获取数据失败,请重试".equals(Money.text(ShadowDialog.getLatestDialog(), R.id.tvDialog_center)));
        // A failed reply adds no rows; the adapter stays at zero items.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rvTeamReceiptDetails)).getAdapter().getItemCount());
    }
}
