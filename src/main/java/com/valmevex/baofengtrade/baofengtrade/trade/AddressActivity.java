/*
 * Manages a user's shipping addresses on one screen. onCreate binds the views, creates the
 * presenter, registers with EventBus and loads the list; every change (save, delete, set default)
 * is followed by a reload, and replies arrive in onResult keyed by request tag. Editing works on
 * an object held in editing, which the area chain fills in before saveAddress sends it. The chain
 * runs province, then city, then area, each through requestAreas, a dialog and an AreaInfoEvent,
 * and areaType records which level the open dialog shows.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.EditAddressListener;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.AddressAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.view.ChooseCityDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AddressGetChinaAreaRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.AddressGetChinaAreaResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.DeleteAddressRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.DeleteAddressResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetAddressListRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetAddressListResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.SaveAddressRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.SaveAddressResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.SetDefaultAddressRequest;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppAreasInfo;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppDetailsAddressInfo;
import com.valmevex.baofengtrade.model.EventBus.AreaInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址：the list (AddressAdapter) with delete, set default and edit, and a form to add or edit
 * one. Province, city and area are picked in turn through ChooseCityDialog (Type 1, 2, 3).
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener, EditAddressListener {

    /**
     * Read once when the activity is constructed; every request on this screen carries it.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private PresenterServiceData presenter;
    private AddressAdapter adapter;
    /**
     * Refilled in place on each list reply; the positions given by the adapter callbacks index
     * into this list.
     */
    private List<AppDetailsAddressInfo> addresses = new ArrayList<>();

    private LinearLayout editLayout;
    private EditText nameEdit, phoneEdit, detailEdit;
    private TextView areaText;
    /**
     * A new dialog is built for each area level in onResult, and onEvent dismisses it, so an
     * AreaInfoEvent is expected only while such a dialog exists.
     */
    private ChooseCityDialog cityDialog;

    /**
     * The address being edited (ID 0 = a new one) and the area picked for it.
     */
    private AppDetailsAddressInfo editing;
    /**
     * The Type of the areas last asked for: 1 province, 2 city, 3 area.
     */
    private int areaType;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up first so that adapter and areaText exist before any request is sent
        // or listener attached.
        setContentView(R.layout.activity_address);
        initView();
        initData();
        onReload();
    }

    @Override
    protected void initData() {
        presenter = new PresenterServiceData(this);
        // setView comes before loadAddressList, so the first reply has a view to go to.
        presenter.setView(this);
        // Unregistered in onDestroy; this is needed to receive area picks from ChooseCityDialog.
        EventBus.getDefault().register(this);
        loadAddressList();
    }

    @Override
    protected void initView() {
        editLayout = (LinearLayout) findViewById(R.id.llAddressEdit);
        nameEdit = (EditText) findViewById(R.id.etContactName);
        phoneEdit = (EditText) findViewById(R.id.etMobilePhone);
        detailEdit = (EditText) findViewById(R.id.etDetailAddress);
        areaText = (TextView) findViewById(R.id.tvChooseArea);
        adapter = new AddressAdapter(this);
        adapter.setListener(this);
        adapter.setAddresses(addresses);
        ((ListView) findViewById(R.id.lvAddress)).setAdapter(adapter);
    }

    @Override
    protected void onReload() {
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.tvAddAddress).setOnClickListener(this);
        findViewById(R.id.tvCancelAddress).setOnClickListener(this);
        findViewById(R.id.tvSaveAddress).setOnClickListener(this);
        areaText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always sends the same paging values, StartIndex 1 and PageSize 20, and the reply replaces
     * the whole list.
     */
    private void loadAddressList() {
        GetAddressListRequest request = new GetAddressListRequest();
        request.UserID = userId;
        request.PageSize = 20;
        request.StartIndex = 1;
        request.Timestamp = BaseTools.getTimestamp();
        presenter.sendGetAddressList(request);
    }

    /**
     * 请求省(Type 1, ParentID 0)、市(2)、区(3)列表
     */
    private void requestAreas(int parentId, int type) {
        // Recorded before the request, so the later AreaInfoEvent is applied to the right level.
        areaType = type;
        AddressGetChinaAreaRequest request = new AddressGetChinaAreaRequest();
        request.ParentID = parentId;
        request.Type = type;
        request.Timestamp = BaseTools.getTimestamp();
        presenter.sendGetChinaArea(request);
    }

    private void showForm(AppDetailsAddressInfo address) {
        // Later area picks and the save act on this object, so callers pass a blank one to add or
        // a copy to edit.
        editing = address;
        nameEdit.setText(address.ContactName);
        phoneEdit.setText(address.MobilePhone);
        detailEdit.setText(address.DetailAddress);
        showArea();
        editLayout.setVisibility(View.VISIBLE);
    }

    private void showArea() {
        // The province comes first, and city and area are appended after a space only when set, so
        // names A, B and null give "A B"; with no province the text is empty.
        areaText.setText(editing.ProvinceName == null ? "" : editing.ProvinceName
                + (editing.CityName == null ? "" : " " + editing.CityName)
                + (editing.AreaName == null ? "" : " " + editing.AreaName));
    }

    private void saveAddress() {
        // A Province of 0 means no area has been picked yet, as in a blank object, so the save
        // stops with a hint.
        if (editing.Province == 0) {
            showHintDialog("提示", "请选择所在地区", "确定");
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        request.UserID = userId;
        request.ID = editing.ID;
        // The text fields are read at save time, while the ids and names of the area come from
        // editing.
        request.ContactName = nameEdit.getText().toString().trim();
        request.MobilePhone = phoneEdit.getText().toString().trim();
        request.DetailAddress = detailEdit.getText().toString().trim();
        request.Province = editing.Province;
        request.City = editing.City;
        request.Area = editing.Area;
        request.ProvinceName = editing.ProvinceName;
        request.CityName = editing.CityName;
        request.AreaName = editing.AreaName;
        request.IsDefault = editing.IsDefault;
        request.Timestamp = BaseTools.getTimestamp();
        presenter.sendSaveAddress(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvAddAddress:
                // A blank object has Province 0, so save is refused until an area is picked.
                showForm(new AppDetailsAddressInfo());
                break;
            case R.id.tvCancelAddress:
                editLayout.setVisibility(View.GONE);
                break;
            case R.id.tvChooseArea:
                // Always restarts the chain at the province level, with ParentID 0.
                requestAreas(0, 1);
                break;
            case R.id.tvSaveAddress:
                saveAddress();
                break;
        }
    }

    @Override
    public void onAddressDeleted(int position) {
        DeleteAddressRequest request = new DeleteAddressRequest();
        request.UserID = userId;
        // position must match the adapter's rows, because it indexes addresses directly.
        request.ID = addresses.get(position).ID;
        request.Timestamp = BaseTools.getTimestamp();
        presenter.sendDeleteAddress(request);
    }

    @Override
    public void onAddressEdited(int position) {
        // A copy, so a cancelled edit leaves the row as it was.
        Gson gson = new Gson();
        showForm(gson.fromJson(gson.toJson(addresses.get(position)), AppDetailsAddressInfo.class));
    }

    @Override
    public void onAddressSelected(int position) {
        SetDefaultAddressRequest request = new SetDefaultAddressRequest();
        request.UserID = userId;
        request.ID = addresses.get(position).ID;
        request.Timestamp = BaseTools.getTimestamp();
        // Nothing changes locally; the list is reloaded once the reply comes back.
        presenter.sendSetDefaultAddress(request);
    }

    /**
     * A row of ChooseCityDialog was tapped: keep it and ask for the next level, until an area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaInfoEvent event) {
        AppAreasInfo info = event.mAppAreasInfo;
        // Closed before the next level is requested, because that reply opens a new dialog.
        cityDialog.dismiss();
        switch (areaType) {
            case 1:
                editing.Province = info.AreasID;
                editing.ProvinceName = info.Name;
                // A new province clears any earlier city and area, so the address cannot keep a
                // city from another province.
                editing.City = editing.Area = 0;
                editing.CityName = editing.AreaName = null;
                requestAreas(info.AreasID, 2);
                break;
            case 2:
                editing.City = info.AreasID;
                editing.CityName = info.Name;
                requestAreas(info.AreasID, 3);
                break;
            // Level 3, or any other value, stores the area and ends the chain with no further
            // request.
            default:
                editing.Area = info.AreasID;
                editing.AreaName = info.Name;
                break;
        }
        // Runs after every level, so partial picks show as soon as they are made.
        showArea();
    }

    @Override
    public void onResult(Object result, int tag) {
        switch (tag) {
            case AllRequestName.GET_ADDRESS_LIST:
                GetAddressListResponse listResponse = (GetAddressListResponse) result;
                // The list arrives as a JSON string inside the response and is parsed again here;
                // a null result leaves the list empty.
                List<AppDetailsAddressInfo> list = new Gson().fromJson(listResponse.AppDetailsAddressInfo,
                        new TypeToken<List<AppDetailsAddressInfo>>() {}.getType());
                addresses.clear();
                if (list != null) {
                    addresses.addAll(list);
                }
                // The adapter is notified even for an empty reply, so removed rows disappear.
                adapter.notifyDataSetChanged();
                break;
            case AllRequestName.GET_CHINA_AREA:
                AddressGetChinaAreaResponse areaResponse = (AddressGetChinaAreaResponse) result;
                List<AppAreasInfo> areas = new Gson().fromJson(areaResponse.AppAreasInfo,
                        new TypeToken<List<AppAreasInfo>>() {}.getType());
                // A level without entries (e.g. a city without districts) ends the choice.
                if (areas != null && !areas.isEmpty() && !isFinishing()) {
                    // isFinishing in the condition above keeps a dialog from being shown on a
                    // closing activity.
                    cityDialog = new ChooseCityDialog(this, areas);
                    cityDialog.setOnDialogBtnClickListener(new ChooseCityDialog.OnChooseDialogBtnClickListener() {
                        @Override
                        public void onCancel() {
                            // Cancel only closes the dialog; picks already made stay in editing.
                            cityDialog.dismiss();
                        }
                    });
                    cityDialog.show();
                }
                break;
            case AllRequestName.SAVE_ADDRESS:
                SaveAddressResponse saveResponse = (SaveAddressResponse) result;
                // The form closes only on success; after an error it stays open with the entered
                // text.
                editLayout.setVisibility(View.GONE);
                showHintDialog("提示", saveResponse.Message, "确定");
                loadAddressList();
                break;
            case AllRequestName.DELETE_ADDRESS:
                // The deleted row goes away through the reload rather than being removed locally.
                showHintDialog("提示", ((DeleteAddressResponse) result).Message, "确定");
                loadAddressList();
                break;
            case AllRequestName.SET_DEFAULT_ADDRESS:
                // The reload shows the default exactly as the server reports it.
                loadAddressList();
                break;
        }
    }

    @Override
    public void onError(String error, int tag, int errCode) {
        // The two session-ending messages go to the base handler, as on the other screens.
        if (!error.equals("登录失效，请重新登录") && !error.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")) {
            // Any other error is shown as a hint dialog, whichever request failed.
            showHintDialog("提示", error, "确定");
        } else {
            super.onError(error, tag, errCode);
        }
        // A failed default change leaves the box as tapped: redraw the list as it was.
        adapter.notifyDataSetChanged();
    }
}
