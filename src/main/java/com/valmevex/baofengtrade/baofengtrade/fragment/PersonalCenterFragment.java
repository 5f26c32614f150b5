/*
 * Builds the personal-centre screen: a header with the account name, avatar, balance and trading
 * totals, two buttons for top-up and withdrawal, and a ten-cell grid of shortcuts. Each onResume
 * sends three requests, each through a fresh PresenterServiceData given this fragment as its
 * NetworkView. onResult then routes each reply by its tag into the text views and into the unread
 * badge on grid cell 5. Grid positions are fixed, so the order of labels and icons in initGrid
 * must match the cases in onItemClick. Signing out goes straight to logout, or first sends an
 * unbind request when a push client id is stored, and logout runs when that request's reply
 * reaches onResult.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.Message.MyMessageActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.CommonAdapter;
import com.valmevex.baofengtrade.baofengtrade.adapter.ViewHolder;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.trade.BillDetailActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.CouponActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.HistoricalRecordActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.MyBankActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.SettingActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TopUpActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TradeRuleActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TransactionRecordsActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.WaiterActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.WithdrawalActivity;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTradingLimited;
import com.valmevex.baofengtrade.model.Entity.DataMD.MessageNotReadRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MessageNotReadResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseLsTradingLimited;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseUserBalance;
import com.valmevex.baofengtrade.model.Entity.DataMD.UnBindClient;
import com.valmevex.baofengtrade.model.Entity.DataMD.UserBalance;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTradingLimitedInfo;
import com.valmevex.baofengtrade.model.Utils.PicassoUtils;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/*
* 个人中心界面
* */

public class PersonalCenterFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener ,NetworkView {

    /**
     * Both values are read once, when the fragment object is built, and are never reassigned. A
     * login that later changes UserID or Cid is therefore not seen by this instance. The defaults
     * are 0 and an empty string when nothing is stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private String cid = SharedPreferencesTradeMgr.getString("Cid", "");
    public View rootView;
    /**
     * Set by casting the host in onCreateView. The requests pass it to PresenterServiceData and
     * grid cell 6 calls its recheckVersion, so a host that is not a MainActivity makes the cast
     * throw ClassCastException.
     */
    private MainActivity activity;

    private GridView gridView;
    /**
     * Holds ten maps, one per grid cell, with the keys itemText and itemIcon, plus count for cell
     * 5 only. The list index is the same position that onItemClick receives.
     */
    private ArrayList<HashMap<String, Object>> gridItems;
    private CommonAdapter<HashMap<String, Object>> gridAdapter;
    //消息的未读数量
    private Badge msgBadge;
    /**
     * The unread count as text, set from the GET_MESSAGE_NOT_READ reply and passed to
     * MyMessageActivity when cell 5 is tapped. It stays empty until the first reply arrives.
     */
    private String unreadCount = "";
    //余额
    private TextView balanceText;
    /**
     * moneyText and countText show the trading-limited totals that onResult fills in.
     */
    private TextView moneyText;
    private TextView countText;
    /**
     * Replaced by a new instance on every request, so only the most recent presenter is held. Each
     * instance gets this fragment through setView before its send call.
     */
    private PresenterServiceData presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, so the root element's layout params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.fragment_person_center, null);
        // 为fragment加载布局
        activity = (MainActivity)getActivity();
        // initViews needs rootView to be inflated already, because every findViewById goes through
        // it.
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three requests are sent again on each resume, so the balance, totals and badge
        // refresh whenever the user comes back to this screen. Each reply is dispatched by its
        // tag, not by the order of these calls.
        requestUserBalance();
        requestTradingLimited();
        requestMessageNotRead();
    }

    /*个人中心界面view初始化*/
    private void initViews() {
        ImageView imgSet = (ImageView) rootView.findViewById(R.id.imgSet);
        ImageView imgHead = (ImageView) rootView.findViewById(R.id.imgHead);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        Button btnPay = (Button) rootView.findViewById(R.id.btnPay);
        Button btnGetMoney = (Button) rootView.findViewById(R.id.btnGetMoney);
        balanceText = (TextView) rootView.findViewById(R.id.txtBalance);
        moneyText = (TextView) rootView.findViewById(R.id.txtMoney);
        countText = (TextView) rootView.findViewById(R.id.txtCount);

        TextView account = (TextView) rootView.findViewById(R.id.txtAccount);
        // The trading account shown is the stored Login int, not the UserID that the requests
        // send.
        account.setText("交易账户：" + StringUtils.toStringOrEmpty(SharedPreferencesUserMgr.getInt("Login", 0)));

        TextView txtName = (TextView) rootView.findViewById(R.id.txtName);
        String trueName = SharedPreferencesUserMgr.getString("TrueName", "");
        // Falls back to the Login number when no real name is stored.
        if(trueName.length() != 0) {
            txtName.setText(trueName);
        }
        else {
            txtName.setText(StringUtils.toStringOrEmpty(SharedPreferencesUserMgr.getInt("Login", 0)));
        }

        // The avatar load is skipped when no URL is stored, which leaves the layout's own image in
        // imgHead.
        if (SharedPreferencesUserMgr.getString("Avatar", "").length() != 0) {
            PicassoUtils.loadImageWithPlaceholder(getContext(), SharedPreferencesUserMgr.getString("Avatar", ""), R.drawable.default_avatar, imgHead);
        }

        imgSet.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnGetMoney.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        initGrid();
    }

    /*
   * 初始化等各个按钮
   * */
    private void initGrid() {
        // Ten empty maps are created first, so the get(i).put calls below can fill each cell by
        // index.
        gridItems = new ArrayList<HashMap<String, Object>>(10);
        for (int i = 0; i < 10; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            gridItems.add(item);
        }

        // The index order here defines what each onItemClick position means. For example, cell 5
        // uses R.string.message and cell 9 uses R.string.fragment_mine_safe_exit.
        gridItems.get(0).put("itemText", getResources().getString(R.string.bank_cark));
        gridItems.get(1).put("itemText", getResources().getString(R.string.recharge_recode));
        gridItems.get(2).put("itemText", getResources().getString(R.string.history));
        gridItems.get(3).put("itemText", getResources().getString(R.string.bill_detail));
        gridItems.get(4).put("itemText", getResources().getString(R.string.coupon));
        gridItems.get(5).put("itemText", getResources().getString(R.string.message));
        gridItems.get(6).put("itemText", getResources().getString(R.string.fragment_mine_check_version));
        gridItems.get(7).put("itemText", getResources().getString(R.string.service));
        gridItems.get(8).put("itemText", getResources().getString(R.string.fragment_mine_trade_rule));
        gridItems.get(9).put("itemText", getResources().getString(R.string.fragment_mine_safe_exit));


        // Icons are stored as Integer resource ids; convert reads them back through toString and
        // parseInt.
        gridItems.get(0).put("itemIcon", R.drawable.icon_personal_bank);
        gridItems.get(1).put("itemIcon", R.drawable.icon_personal_recharge);
        gridItems.get(2).put("itemIcon", R.drawable.icon_personal_history);
        gridItems.get(3).put("itemIcon", R.drawable.icon_personal_bill);
        gridItems.get(4).put("itemIcon", R.drawable.icon_personal_coupon);
        gridItems.get(5).put("itemIcon", R.drawable.icon_personal_message);
        gridItems.get(6).put("itemIcon", R.mipmap.update_apk);
        gridItems.get(7).put("itemIcon", R.drawable.icon_personal_service);
        gridItems.get(8).put("itemIcon", R.drawable.icon_personal_rule);
        gridItems.get(9).put("itemIcon", R.mipmap.mine_exit);

        // Seeds the badge count with Integer 0. onResult later replaces it with a String, and
        // convert parses either form through toString.
        gridItems.get(5).put("count", 0);
        gridAdapter = new CommonAdapter<HashMap<String, Object>>(getActivity(), gridItems, R.layout.gridview_personal_center) {
            @Override
            public void convert(ViewHolder holder, final HashMap<String, Object> item) {

                View layout = holder.getRootView();
                // Forces every cell to MATCH_PARENT in both directions inside the grid.
                layout.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,GridView.LayoutParams.MATCH_PARENT));
                ImageView itemImg = (ImageView)layout.findViewById(R.id.itemImg);
                TextView itemText = (TextView)layout.findViewById(R.id.itemText);
                String text = item.get("itemText").toString();
                itemText.setText(text);
                int iconRes = Integer.parseInt(item.get("itemIcon").toString());
                itemImg.setBackgroundResource(iconRes);

                // The badge is attached only when the label equals this literal text, so the cell
                // is matched by its displayed string, not by its position.
                if (text.equals("我的消息")) {
                    if (msgBadge == null) {
                        // Binds the badge to the R.id.view child of the first layout that shows
                        // the message cell.
                        msgBadge = new QBadgeView(getActivity()).bindTarget(layout.findViewById(R.id.view));
                    }
                    msgBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
                    // count is Integer 0 at first and a numeric String after the unread reply. For
                    // example, Number 3 is stored as "3" and parsed back to 3.
                    int count = Integer.parseInt(item.get("count").toString());
                    msgBadge.setBadgeNumber(count);
                }
            }
        };
        gridView.setAdapter(gridAdapter);
    }


    /*--------各个请求数据和结果接收-------*/
    /*
    * 获取用户的余额信息
    * */
    private void requestUserBalance() {
        // Sends only UserID and a fresh timestamp. The reply is handled in onResult under
        // GET_USER_BALANCE.
        UserBalance userBalance = new UserBalance();
        userBalance.UserID = userId;
        userBalance.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        // A failed send is only printed, and the balance text keeps its previous value.
        try {
            presenter.sendUserBalance (userBalance);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /*
        * 获取所有的交易金额
        * */
    private void requestTradingLimited() {
        LsTradingLimited lsTradingList = new LsTradingLimited();
        lsTradingList.UserID = userId;
        // Unlike the balance request, this one also sends the stored Login number.
        lsTradingList.Login = SharedPreferencesUserMgr.getInt("Login", 0);
        lsTradingList.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendTradingLimited(lsTradingList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
    /*
    * 获取未读的消息数目
     */
    public void requestMessageNotRead() {
        MessageNotReadRequest messageRequest = new MessageNotReadRequest();
        messageRequest.UserID = userId;
        messageRequest.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendMessageNotRead(messageRequest);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void onResult(Object result, int tag) {
        switch (tag) {
            // The count shows the server's TotalsNumber, not the list size. The money is the sum
            // of each Amount. For example, "100" plus "50.5" shows formatPrice(150.5).
            case AllRequestName.GetLsTradingLimited:    //交易金额
                ResponseLsTradingLimited responseLsTrading = (ResponseLsTradingLimited)result;

                Gson gson = new Gson();
                ArrayList<AppTradingLimitedInfo> tradingList = gson.fromJson(responseLsTrading.DataList,
                        new TypeToken<ArrayList<AppTradingLimitedInfo>>() {}.getType());
                // An empty list shows 0 and 0.00元 rather than the server's TotalsNumber.
                if (tradingList.size() != 0) {
                    countText.setText(StringUtils.toStringOrEmpty(responseLsTrading.TotalsNumber));
                    double sum = 0;
                    for (int i = 0; i < tradingList.size(); i++){
                        // Amount is parsed with Double.valueOf, so an amount that is not a number
                        // throws NumberFormatException here.
                        sum += Double.valueOf(tradingList.get(i).Amount);
                    }
                    moneyText.setText(StringUtils.formatPrice(sum));
                }
                else {
                    countText.setText("0");
                    moneyText.setText("0.00元");
                }

                break;
            case AllRequestName.GET_MESSAGE_NOT_READ:    //未读消息数目
                MessageNotReadResponse messageResponse = (MessageNotReadResponse) result;
                // A null response leaves both the badge and unreadCount unchanged.
                if (messageResponse != null) {
                    // For example, Number 4 becomes "4" and is put into cell 5.
                    // notifyDataSetChanged then rebinds the grid, so convert sets the badge to 4.
                    unreadCount = "" + messageResponse.Number;
                    gridItems.get(5).put("count", unreadCount);
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case AllRequestName.GET_USER_BALANCE:    //余额
                ResponseUserBalance responseUserBalance = (ResponseUserBalance) result;
                balanceText.setText(StringUtils.formatPrice(responseUserBalance.Balance));
                break;
            case AllRequestName.UnBindClient:    //解绑推送客户端
                // A successful unbind of the push client completes the sign-out started from grid
                // cell 9.
                logout();
                break;
            default:
                break;
        }
    }
    private void logout() {
        // The saved username and password are read before clear() and written back afterwards, so
        // they survive the wipe while everything else in the user store is removed.
        String userName = SharedPreferencesUserMgr.getString(SharedPreferencesUserMgr
                .saveUsernameKey, "");
        String password = SharedPreferencesUserMgr.getString(
                SharedPreferencesUserMgr.savePswKey,
                "");

        SharedPreferencesUserMgr.clear();
        // isFirst is set in the trade store, which the clear() above does not touch.
        SharedPreferencesTradeMgr.putBoolean("isFirst", false);

        // The password is restored only when a username was saved.
        if (userName != null && !"".equals(userName)) {
            SharedPreferencesUserMgr.putString(
                    SharedPreferencesUserMgr.saveUsernameKey,
                    userName);
            SharedPreferencesUserMgr.putString(
                    SharedPreferencesUserMgr.savePswKey, password);
        }

        // Opens the login screen and then finishes the host activity, so this screen is no longer
        // on the back stack.
        LoginActivity.start(getContext());
        getActivity().finish();

    }

    @Override
    public void onError(String msg, int tag, int code) {
        // Errors whose message matches either of these two session texts are neither shown in a
        // toast nor handled further here.
        if (!msg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）") &&!msg.equals("登录失效，请重新登录"))  {
            Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();


            switch (tag) {
                case AllRequestName.UnBindClient:
                    // An UnBindClient error with code 1 sends the unbind again through a new
                    // presenter.
                    if (code == 1) {
                        unbindClient();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    private void unbindClient() {
        UnBindClient unBindClient = new UnBindClient();
        // Uses the Cid read at construction; cell 9 calls this method only when that value is
        // non-empty.
        unBindClient.ClientID = cid;
        unBindClient.UserID = userId;
        unBindClient.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendUnBindClient(unBindClient);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /*---------------页面动作操作--------------*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // btnPay opens top-up and btnGetMoney opens withdrawal. Any other id, including imgHead's,
        // falls through to default.
        switch (v.getId()) {
            case R.id.imgSet:       //个人中心的顶部设置图

                SettingActivity.start(getContext());
                break;
            case R.id.btnGetMoney:
                WithdrawalActivity.start(getContext());
                break;
            case R.id.btnPay:
                TopUpActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the fill order in initGrid, so adding or reordering a cell there must
        // be mirrored here.
        switch (position) {
            case 0:
                MyBankActivity.start(getContext());
                break;
            case 1:
                TransactionRecordsActivity.start(getContext());
                break;
            case 2:
                HistoricalRecordActivity.start(getContext());
                break;
            case 3:
                BillDetailActivity.start(getContext());
                break;
            case 4:
                CouponActivity.start(getContext());
                break;
            case 5:
                // Passes the last unread count as text, which is empty if no reply has arrived
                // yet.
                MyMessageActivity.start(getContext(), unreadCount);
                break;
            case 6:
                // The version check is delegated to the host MainActivity.
                activity.recheckVersion();
                break;
            case 7:
                WaiterActivity.start(getContext());
                break;
            case 8:
                TradeRuleActivity.start(activity);
                break;
            case 9:
                // Clears the static loginDialogEnabled flag on PresenterServiceData before signing
                // out; this class never sets it back.
                PresenterServiceData.loginDialogEnabled = false;
                // With a stored push client id, the logout waits for the unbind reply in onResult.
                // Without one, it logs out at once.
                if (!TextUtils.isEmpty(cid)){
                    unbindClient();
                }
                else {
                    logout();
                }
                break;
            default:
                break;
        }
    }
}
