/*
 * Checks the personal centre's unread badge and the message list against messages made by the
 * server replacement. Each user gets messages through recharges marked paid on the server; the
 * tests then read one message, mark all read and page through the list. Reflection reads the badge
 * number, the adapter's row count and the message list, and runUntil polls these because each
 * change arrives only after a server reply.
 */
package com.valmevex.baofengtrade.baofengtrade.Message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.MyMessageRecycleAdapter;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppMyMessageList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;

public class MyMessageTest extends AppTest {

    /** A user with the welcome message and one "recharge arrived" message per recharge paid. */
    private static void userWithMessages(String phone, int recharges) throws Exception {
        // With n recharges the user has n + 1 messages, counting the welcome one; for example, 2
        // recharges give the badge of 3 that the first test waits for.
        String token = AppDriver.createUser(phone, "a123456");
        for (int i = 0; i < recharges; i++) {
            server.markPaid(AppDriver.call("TransferRecords", "AddRecharge", token, "Money", "10", "PayType", 2)
                    .get("TokenID").getAsString());
        }
    }

    private MainActivity personalCentre(String phone) {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        MainActivity main = app.logIn(phone, "a123456");
        app.click(main.findViewById(R.id.btnMine));
        return main;
    }

    /**
     * Depth-first search for the first QBadgeView, returning its badgeNumber field; it returns -1
     * when the tree holds none, so a missing badge can be told apart from a badge of 0.
     */
    private static int badge(View view) {
        if (view instanceof QBadgeView) return ReflectionHelpers.getField(view, "badgeNumber");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int n = badge(((ViewGroup) view).getChildAt(i));
            if (n >= 0) return n;
        }
        return -1;
    }

    private static int rows(MyMessageActivity messages) {
        // Counts the rows of the adapter that the activity holds in its adapter field.
        return ((MyMessageRecycleAdapter) ReflectionHelpers.getField(messages, "adapter")).getItemCount();
    }

    /**
     * Must be called after the tap that opens the dialog, because it reads whichever dialog was
     * shown last.
     */
    private void confirmDialog(String text) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(text, AppDriver.text(dialog, R.id.tvDialog_center));
        app.click(dialog.findViewById(R.id.btnDialogSure));
    }

    /** A tall screen shows the whole grid of the personal centre. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void readAMessageThenMarkTheRestRead() throws Exception {
        userWithMessages("13500000201", 2);
        MainActivity main = personalCentre("13500000201");
        GridView grid = main.findViewById(R.id.gridView);
        app.runUntil("badge 3", 10000, () -> badge(grid) == 3);
        // Grid position 5 is the item expected to open the message list, whose unread count must
        // then equal the badge of 3.
        grid.performItemClick(null, 5, 5);
        MyMessageActivity messages = app.runUntil(MyMessageActivity.class, 5000);
        assertEquals("3", AppDriver.text(messages.getWindow().getDecorView(), R.id.txtUnRead));
        RecyclerView list = messages.findViewById(R.id.rvMyMessage);
        // Also waits for a bound title view, because findViewById on the list gives null until
        // rows are laid out; the row whose title is found first is then opened.
        app.runUntil("3 messages", 10000, () -> rows(messages) == 3 && list.findViewById(R.id.tvMessageTitle) != null);
        View newest = (View) list.findViewById(R.id.tvMessageTitle).getParent();
        app.click(newest);
        MyMessageDetailsActivity detail = app.runUntil(MyMessageDetailsActivity.class, 5000);
        View page = detail.getWindow().getDecorView();
        app.runUntil("the message", 10000, () -> AppDriver.text(page, R.id.tvMessageDetailTitle).equals("充值到账通知"));
        assertEquals("您的充值10.00元已到账。", AppDriver.text(page, R.id.tvMessageDetailContent).trim());
        // Going back from the details must lower the unread count from 3 to 2, since the opened
        // message now counts as read.
        app.click(detail.findViewById(R.id.rlBack));
        app.runUntil("2 unread", 10000, () -> AppDriver.text(messages.getWindow().getDecorView(), R.id.txtUnRead).equals("2"));
        app.click(messages.findViewById(R.id.tvReadAll));
        confirmDialog("是否将所有未读消息标记为已阅读?");
        app.runUntil("0 unread", 10000, () -> AppDriver.text(messages.getWindow().getDecorView(), R.id.txtUnRead).equals("0"));
        // A second mark-all with nothing unread must show a different dialog text, which is
        // confirmed the same way.
        app.click(messages.findViewById(R.id.tvReadAll));
        confirmDialog("您没有未读消息");
        app.click(messages.findViewById(R.id.rlBack));
        app.runUntil("no badge", 10000, () -> badge(grid) == 0);
    }

    /** The footer under the rows: "正在加载..." or "没有更多了", or "" when there is none. */
    private static String footer(RecyclerView list) {
        // The last child counts as a footer only if its class is exactly TextView; with no
        // children, getChildAt returns null and the class lookup throws.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last.getClass() == TextView.class ? ((TextView) last).getText().toString() : "";
    }

    /** Swipes to the end of the list, as a finger does, until the condition holds. */
    private void scrollToEnd(RecyclerView list, String what, AppDriver.Condition condition) {
        app.runUntil(what, 10000, () -> {
            if (condition.holds()) return true;
            // A new scroll starts only while the footer isn't showing the loading text, and each
            // poll of runUntil makes at most one scroll attempt.
            if (!footer(list).equals("正在加载...")) list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        });
    }

    /** Pulls the list down from its top, as a finger does. */
    private void pullDown(RecyclerView list) {
        // Scrolls to the top and lets a step lay it out, then sends a down at y 10 and an up at y
        // 300 with no moves between; the refresh is expected to follow, which the caller waits
        // for.
        list.scrollToPosition(0);
        app.step();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
        app.step();
    }

    @Test
    public void pagesOfFifteenLoadMoreRefreshAndReloadAfterMarkingRead() throws Exception {
        // Sixteen recharges plus the welcome message make 17 messages: a first page of 15, then a
        // second page of 2, after which the footer must report that there are no more.
        userWithMessages("13500000202", 16);
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.logIn("13500000202", "a123456");
        MyMessageActivity messages = app.start(MyMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rvMyMessage);
        app.runUntil("page 1", 10000, () -> rows(messages) == 15);
        scrollToEnd(list, "page 2", () -> rows(messages) == 17);
        scrollToEnd(list, "no more", () -> footer(list).equals("没有更多了"));
        assertEquals(17, rows(messages));
        pullDown(list);
        // The pull-down reloads from the first page, so the count drops back to 15 before
        // scrolling brings it to 17 again.
        app.runUntil("page 1 again", 10000, () -> rows(messages) == 15);
        scrollToEnd(list, "page 2 again", () -> rows(messages) == 17);
        app.click(messages.findViewById(R.id.tvReadAll));
        confirmDialog("是否将所有未读消息标记为已阅读?");
        app.runUntil("all read", 10000, () -> AppDriver.text(messages.getWindow().getDecorView(), R.id.txtUnRead).equals("0"));
        // After all are marked read the list reloads its first page, and the first message's
        // ReadTime turning non-zero shows the rows were fetched again rather than kept.
        app.runUntil("page 1 read", 10000, () -> rows(messages) == 15
                && ((AppMyMessageList) ((List<?>) ReflectionHelpers.getField(messages, "messageList")).get(0)).ReadTime != 0);
    }
}
