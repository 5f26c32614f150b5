/*
 * Exercises the address screen through its UI and the test server. One test adds an address
 * through the three-level area picker. The other checks how the default address moves when a row
 * is chosen, edited or deleted, as seen in the list order, the row check boxes and the address on
 * the settings screen. The helpers read rows straight from the list adapter, so checks do not
 * depend on which rows are laid out. pick polls the latest dialog until the wanted name appears.
 * Each test creates its own account, so the server holds only that test's addresses.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddressActivityTest extends AppTest {

    /** Taps the row of the open ChooseCityDialog that shows the name. */
    private void pick(String name) {
        // Returns true only after clicking. A closed or absent dialog counts as the name not yet
        // offered, so polling continues.
        app.runUntil(name + " offered", 5000, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView list = dialog == null || !dialog.isShowing() ? null : (RecyclerView) dialog.findViewById(R.id.rvChooseArea);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                // Matches the whole text; the first row with exactly this name is tapped and later
                // rows are not looked at.
                if (AppDriver.text(list.getChildAt(i), R.id.tvProvinceName).equals(name)) {
                    app.click(list.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
    }

    private static View row(AddressActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.lvAddress);
        // The adapter builds a fresh view for the position, with nothing to reuse, so the row
        // reflects current data even when it is off screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static int rows(AddressActivity screen) {
        // Counts adapter items rather than visible child views.
        return ((ListView) screen.findViewById(R.id.lvAddress)).getAdapter().getCount();
    }

    private void fillIn(AddressActivity screen, String name, String detail) {
        ((EditText) screen.findViewById(R.id.etContactName)).setText(name);
        ((EditText) screen.findViewById(R.id.etMobilePhone)).setText("13300000499");
        ((EditText) screen.findViewById(R.id.etDetailAddress)).setText(detail);
        // Saving goes to the server; the caller waits for the list to change.
        app.click(screen.findViewById(R.id.tvSaveAddress));
    }

    @Test
    public void addsAnAddressThatSettingsShowsAsDefault() throws Exception {
        AppDriver.createUser("13300000401", "ad123456");
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.logIn("13300000401", "ad123456");
        SettingActivity settings = app.start(SettingActivity.class);
        app.click(settings.findViewById(R.id.rlSettingAddress));
        AddressActivity screen = app.runUntil(AddressActivity.class, 5000);

        app.click(screen.findViewById(R.id.tvAddAddress));
        app.click(screen.findViewById(R.id.tvChooseArea));
        // Each tap moves the picker one level down, from province to city to district, and the
        // dialog then lists the next level's names.
        pick("广东省");
        pick("深圳市");
        pick("南山区");
        // The chosen names are joined with single spaces in the area field.
        assertEquals("广东省 深圳市 南山区", AppDriver.text(screen.getWindow().getDecorView(), R.id.tvChooseArea));
        fillIn(screen, "张三", "科技园1号");
        app.runUntil("the saved address", 5000, () -> rows(screen) == 1);
        // The list row joins the area names and the detail with no spaces.
        assertEquals("广东省深圳市南山区科技园1号", AppDriver.text(row(screen, 0), R.id.tvAddr));

        app.click(screen.findViewById(R.id.rlBack));
        // Going back returns to the settings screen, which shows only the detail part of the
        // default address.
        app.runUntil("the default on the settings", 5000,
                () -> AppDriver.text(settings.getWindow().getDecorView(), R.id.tvAddress).equals("科技园1号"));
    }

    @Test
    public void theDefaultFollowsChoiceEditAndDelete() throws Exception {
        String token = AppDriver.createUser("13300000402", "ad123456");
        // The addresses are saved through the API before login, so the screen's first load already
        // finds two.
        for (String detail : new String[]{"朝阳路1号", "浦东路2号"}) {
            AppDriver.call("Address", "SaveAddress", token, "ContactName", "李四", "MobilePhone", "13300000499",
                    "DetailAddress", detail, "Province", 110000, "ProvinceName", "北京市");
        }
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.logIn("13300000402", "ad123456");
        AddressActivity screen = app.start(AddressActivity.class);
        // the first one saved is the default and is listed first
        app.runUntil("the list", 5000, () -> rows(screen) == 2);
        assertTrue(AppDriver.text(row(screen, 0), R.id.tvAddr).endsWith("朝阳路1号"));
        assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.cbCheckDefault)).isChecked());

        // Checking the second row's box makes that address the default, and the list reorders with
        // the default first.
        app.click(row(screen, 1).findViewById(R.id.cbCheckDefault));
        app.runUntil("the new default first", 5000, () -> AppDriver.text(row(screen, 0), R.id.tvAddr).endsWith("浦东路2号"));

        // an edit keeps the default where it is
        app.click(row(screen, 1).findViewById(R.id.tvAddrEdit));
        fillIn(screen, "李四", "朝阳路9号");
        app.runUntil("the edited row", 5000, () -> AppDriver.text(row(screen, 1), R.id.tvAddr).endsWith("朝阳路9号"));
        assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.cbCheckDefault)).isChecked());

        // deleting the default makes the other one the default
        app.click(row(screen, 0).findViewById(R.id.tvAddrDelete));
        app.runUntil("one left", 5000, () -> rows(screen) == 1);
        assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.cbCheckDefault)).isChecked());
        SettingActivity settings = app.start(SettingActivity.class);
        app.runUntil("the default on the settings", 5000,
                () -> AppDriver.text(settings.getWindow().getDecorView(), R.id.tvAddress).equals("朝阳路9号"));
    }
}
