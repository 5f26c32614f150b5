/*
 * Shows the signed-in user's team earnings and commission progress on a scrolling screen.
 * onCreateView inflates the layout, looks up the views, sends two requests through a presenter
 * that reports back to this fragment as its NetworkView, and then binds the click handlers. Each
 * reply arrives in onResult or onError, keyed by operation id. Each path sets its own loaded flag
 * and calls showContentIfReady, which reveals the content and hides the activity's loading
 * indicator only once both replies, success or failure, have come in. The commission reply chooses
 * which of two team layouts is visible, and onClick switches tabs or opens detail screens using
 * the cached receipts totals.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.crush.crushTool.LogUtils;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.appbase.view.CircleSImageView;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.MyteamLever2RecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.adapter.MyteamLever2TeamDetailRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.fragment.layoutmanager0.LinearLayoutManagerWrapper;
import com.valmevex.baofengtrade.baofengtrade.trade.TeamEarningDetailActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TeamLevelDetailActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TeamWeekRewardActivity;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.baofengtrade.view.MyTeamRuleDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.CommissionInfoRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.CommissionInfoResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesReceiptsRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesReceiptsResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.UserCommissionActivityInfo;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsIncomeInfo;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsInfo;
import com.valmevex.baofengtrade.model.Utils.PicassoUtils;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.List;

public class MyTeamLevel2Fragment extends BaseFragment implements View.OnClickListener, NetworkView {

    private MainActivity mainActivity;// 主页面的引用
    private View rootView;

    private PresenterServiceData presenter;

    /**
     * Read once when the fragment object is built, so both requests send the user id stored at
     * that moment.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);

    private TextView notGetReceiptsView;
    private TextView teamPeopleCountView;

    private RecyclerView teamNameList;
    private MyteamLever2RecycleAdapter teamNameAdapter;

    private RecyclerView teamDetailList;
    private MyteamLever2TeamDetailRecycleAdapter teamDetailAdapter;

    /**
     * Filled in onResult by parsing JSON text from the receipts reply, and null until that reply
     * arrives.
     */
    private List<AppTeamsInfo> teamsInfoList;
    private List<AppTeamsIncomeInfo> teamsIncomeList;

    /**
     * Kept after a successful receipts reply so onClick can hand its totals to the earning detail
     * screen. It stays null after a failed reply, in which case 0.00 is passed instead.
     */
    private MarinesReceiptsResponse receiptsResponse;
    private ProgressBar progressBar1, progressBar2;

    private String tag = "MyTeamLevel2Fragment";
    private TextView allReceiptsView;

    private CircleSImageView myIconView;
    private TextView nameView;
    private TextView thisWeekRewardView;
    private TextView levelView;
    private TextView expectRewardView;
    private TextView progressTextView;
    private ProgressBar myteamProgressBar;

    /**
     * Both flags are set on success and on error alike, so the content is revealed and loading
     * ends even when a request fails.
     */
    private boolean receiptsLoaded = false;
    private boolean commissionLoaded = false;
    private ScrollView scrollView;

    /**
     * Fills the new-team header. The avatar is loaded only when a stored avatar URL is non-empty.
     * The name falls back to the stored login number, shown as text. Level, reward and progress
     * come straight from the parsed commission info.
     */
    private void showUserInfo(UserCommissionActivityInfo cai) {
        if (SharedPreferencesUserMgr.getString("Avatar", "").length() != 0) {
            PicassoUtils.loadImageWithPlaceholder(getContext(), SharedPreferencesUserMgr.getString("Avatar", ""), R.drawable.default_avatar, myIconView);
        }
        String trueName = SharedPreferencesUserMgr.getString("TrueName", "");
        if (trueName.length() != 0) {
            nameView.setText(trueName);
        } else {
            nameView.setText(StringUtils.toStringOrEmpty(SharedPreferencesUserMgr.getInt("Login", 0)));
        }

        levelView.setText(StringUtils.toStringOrEmpty(cai.Level));
        expectRewardView.setText(StringUtils.toStringOrEmpty(cai.RewardAmount));
        progressTextView.setText(cai.ProgressText);
        myteamProgressBar.setProgress(cai.Progress);
    }

    /**
     * Must run before any reply is handled, because updateReceiptsView calls methods on both
     * adapters created here. Team names use a three-column grid, and income details use a vertical
     * list.
     */
    private void initRecyclerViews() {
        // team name recyclerview
        GridLayoutManager teamNameLayoutManager = new GridLayoutManager(mainActivity, 3);
        teamNameList.setLayoutManager(teamNameLayoutManager);
        teamNameAdapter = new MyteamLever2RecycleAdapter(mainActivity);
        teamNameList.setAdapter(teamNameAdapter);

        // results detail
        teamDetailAdapter = new MyteamLever2TeamDetailRecycleAdapter(mainActivity);
        teamDetailList.setAdapter(teamDetailAdapter);
        LinearLayoutManagerWrapper teamDetailLayoutManager = new LinearLayoutManagerWrapper(mainActivity);
        teamDetailLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        teamDetailList.setLayoutManager(teamDetailLayoutManager);
    }

    /**
     * The two requests are independent. Whichever reply arrives first, display waits for both
     * flags.
     */
    private void requestData() {
        requestReceipts();
        requestCommissionInfo();
    }

    /**
     * The week-reward view is bound through its field, while the other five views are looked up by
     * id from rootView.
     */
    private void bindClickListeners() {
        rootView.findViewById(R.id.tvTeamLevel).setOnClickListener(this);
        rootView.findViewById(R.id.tvTeamEarning).setOnClickListener(this);
        rootView.findViewById(R.id.tvTeamLevelDatail).setOnClickListener(this);
        rootView.findViewById(R.id.tvTeamEarningDatail).setOnClickListener(this);
        rootView.findViewById(R.id.tvLookTeamRule).setOnClickListener(this);
        thisWeekRewardView.setOnClickListener(this);
    }

    private TextView trueNameView;
    private ImageView myImageView;
    private RelativeLayout newTeamLayout;
    private LinearLayout oldTeamLayout;

    /**
     * Shows the activity's loading state and this section's first progress bar. The request
     * carries the user id and a fresh timestamp.
     */
    private void requestReceipts() {
        mainActivity.showLoading();
        progressBar1.setVisibility(View.VISIBLE);
        MarinesReceiptsRequest request = new MarinesReceiptsRequest();
        request.UserID = userId;
        request.Timestamp = BaseTools.getTimestamp();

        // Each request builds its own presenter, so the field keeps only the one created last.
        // Exceptions thrown while sending are caught and printed.
        presenter = new PresenterServiceData(mainActivity);
        presenter.setView(this);
        try {
            presenter.sendMarinesReceipts(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows loading and sends the commission request for the same user. Its reply is handled under
     * GET_USER_COMMISSION_INFO.
     */
    private void requestCommissionInfo() {
        mainActivity.showLoading();
        CommissionInfoRequest request = new CommissionInfoRequest();
        request.UserID = userId;
        request.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(mainActivity);
        presenter.setView(this);
        try {
            presenter.sendCommissionInfo(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示规则dialog
     */
    private void showRuleDialog() {
        // Both dialog buttons just dismiss it.
        final MyTeamRuleDialog myTeamRuleDialog = new MyTeamRuleDialog(getContext());
        myTeamRuleDialog.setOnTeamDialogBtnClickListener(new MyTeamRuleDialog.OnTeamDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                myTeamRuleDialog.dismiss();
            }

            @Override
            public void onClose() {
                myTeamRuleDialog.dismiss();
            }
        });
        myTeamRuleDialog.show();
    }

    /**
     * Example: the receipts reply arrives first, so receiptsLoaded is true and commissionLoaded is
     * false, and nothing changes. When the commission reply arrives, both flags are true, so the
     * scroll view appears and hideLoading runs once, although showLoading was called twice.
     */
    private void showContentIfReady() {
        if (commissionLoaded && receiptsLoaded) {
            scrollView.setVisibility(View.VISIBLE);
            mainActivity.hideLoading();
        }
    }

    private void updateReceiptsView() {
        // Skipped until a receipts reply has been stored.
        if (receiptsResponse != null) {
            allReceiptsView.setText(StringUtils.formatPrice(receiptsResponse.CumulativeGain));    //总收益
            notGetReceiptsView.setText(StringUtils.formatPrice(receiptsResponse.UnsettledEarnings));    //未结算
            // The number is concatenated to an empty string because TextView.setText(int) would
            // treat an int as a string resource id.
            teamPeopleCountView.setText("" + receiptsResponse.Number);     //团队人数

            // Both adapters get the lists parsed in onResult and are told to redraw.
            teamNameAdapter.setTeams(teamsInfoList);
            teamNameAdapter.notifyDataSetChanged();

            teamDetailAdapter.setItems(teamsIncomeList);
            teamDetailAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        // Assumes the host is MainActivity, since the cast fails for any other activity.
        mainActivity = (MainActivity) getActivity();
        scrollView = rootView.findViewById(R.id.sclMyteam);
        allReceiptsView = rootView.findViewById(R.id.tvAllReceipts);
        notGetReceiptsView = rootView.findViewById(R.id.tvNotGetReceipts);
        teamPeopleCountView = rootView.findViewById(R.id.tvTeamPeopleCount);
        myIconView = rootView.findViewById(R.id.civMyIcon);
        nameView = rootView.findViewById(R.id.tvName);
        thisWeekRewardView = rootView.findViewById(R.id.tvThisWeekReward);
        levelView = rootView.findViewById(R.id.tvCcommitionLevel);
        expectRewardView = rootView.findViewById(R.id.tvExpectReward);
        progressTextView = rootView.findViewById(R.id.tvPbText);
        myteamProgressBar = rootView.findViewById(R.id.pbMyteam);

        newTeamLayout = rootView.findViewById(R.id.rlTeamNew);
        oldTeamLayout = rootView.findViewById(R.id.llOldTeam);
        myImageView = rootView.findViewById(R.id.civMyImg);
        trueNameView = rootView.findViewById(R.id.trueName);

        teamNameList = rootView.findViewById(R.id.rvTeamName);
        teamDetailList = rootView.findViewById(R.id.rvTeamDetail);

        // Only the first bar is made visible by requestReceipts, while both replies hide both
        // bars.
        progressBar1 = rootView.findViewById(R.id.teamProgressBar1);
        progressBar2 = rootView.findViewById(R.id.teamProgressBar2);

        initRecyclerViews();

        // Fills the second name and avatar pair with the same preference values and fallback that
        // showUserInfo uses.
        String trueName = SharedPreferencesUserMgr.getString("TrueName", "");
        if (trueName.length() != 0) {
            trueNameView.setText(trueName);
        } else {
            trueNameView.setText(StringUtils.toStringOrEmpty(SharedPreferencesUserMgr.getInt("Login", 0)));
        }
        if (SharedPreferencesUserMgr.getString("Avatar", "").length() != 0) {
            PicassoUtils.loadImageWithPlaceholder(getContext(), SharedPreferencesUserMgr.getString("Avatar", ""), R.drawable.default_avatar, myImageView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout_* attributes are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_my_team_level_2, null);
        // The order matters: views and adapters must exist before requestData starts work whose
        // replies update them.
        initViews();
        requestData();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onResult(Object object, int operationId) {
        // operationId says which request replied, and object is cast to that request's response
        // type.
        Gson myGson = new Gson();
        switch (operationId) {
            case AllRequestName.GET_MARINES_ALL_RECEIPTS:
                progressBar2.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);

                MarinesReceiptsResponse response = (MarinesReceiptsResponse) object;
                receiptsResponse = response;
                // The two response fields hold JSON text. The TypeToken subclasses keep the
                // generic element type so Gson builds typed lists.
                teamsInfoList = myGson.fromJson(response.AppTeamsInfo, new TypeToken<List<AppTeamsInfo>>() {
                }.getType());
                teamsIncomeList = myGson.fromJson(response.AppTeamsIncomeInfo, new TypeToken<List<AppTeamsIncomeInfo>>() {
                }.getType());
                updateReceiptsView();
                // The flag is set only after the views are updated, so content is never revealed
                // before the receipts data is written.
                receiptsLoaded = true;
                showContentIfReady();
                break;
            case AllRequestName.GET_USER_COMMISSION_INFO:
                CommissionInfoResponse commissionInfoResponse = (CommissionInfoResponse) object;
                // Data is JSON text. Gson returns null for null or empty input, which leads to the
                // else branch.
                UserCommissionActivityInfo commissionInfo = myGson.fromJson(commissionInfoResponse.Data, UserCommissionActivityInfo.class);
                LogUtils.debug(tag, String.valueOf(commissionInfo));
                // If isExist is false or nothing parsed, the old team layout is shown. If isExist
                // is true, the new layout is shown. The header is filled only when info was
                // parsed.
                if (commissionInfo != null) {
                    //判断最新团队显示还是原来团队显示
                    if (!commissionInfo.isExist) {
                        newTeamLayout.setVisibility(View.GONE);
                        oldTeamLayout.setVisibility(View.VISIBLE);
                    } else {
                        newTeamLayout.setVisibility(View.VISIBLE);
                        oldTeamLayout.setVisibility(View.GONE);
                    }
                    showUserInfo(commissionInfo);
                } else {
                    newTeamLayout.setVisibility(View.GONE);
                    oldTeamLayout.setVisibility(View.VISIBLE);
                }
                commissionLoaded = true;
                showContentIfReady();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg, int operationId, int errorCode) {
        // Hides both progress bars whichever request failed, and shows the message using the
        // application instance as the Toast context.
        progressBar1.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();

        // Marks the failed request as finished so the screen still appears. The views that request
        // would have filled keep their layout defaults.
        switch (operationId) {
            case AllRequestName.GET_MARINES_ALL_RECEIPTS:
                receiptsLoaded = true;
                showContentIfReady();
                break;
            case AllRequestName.GET_USER_COMMISSION_INFO:
                commissionLoaded = true;
                showContentIfReady();
                break;
            default:
                break;
        }
    }

    @Override
    protected void showHintDialog(String title, String content, String btnStr) {
        // Both dialog buttons only dismiss it.
        final HintDialog dialog = new HintDialog(getContext(), title, content, btnStr);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The first two ids act as tabs: each checks its radio button and shows its own frame
        // while hiding the other. The remaining ids open screens or the rule dialog.
        switch (view.getId()) {
            case R.id.tvTeamLevel:
                ((RadioButton) rootView.findViewById(R.id.btnTeamLevel)).setChecked(true);
                rootView.findViewById(R.id.flyTeamLevel).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.flyTeamEarning).setVisibility(View.GONE);
                break;
            case R.id.tvTeamEarning:
                ((RadioButton) rootView.findViewById(R.id.btnTeamEarning)).setChecked(true);
                rootView.findViewById(R.id.flyTeamLevel).setVisibility(View.GONE);
                rootView.findViewById(R.id.flyTeamEarning).setVisibility(View.VISIBLE);
                break;
            case R.id.tvTeamLevelDatail:
                TeamLevelDetailActivity.start(getContext());
                break;
            case R.id.tvTeamEarningDatail:
                // Passes the cached totals, or 0.00 for each one when no receipts reply is stored.
                TeamEarningDetailActivity.start(getContext(),
                        receiptsResponse == null ? 0.00 : receiptsResponse.CumulativeGain,
                        receiptsResponse == null ? 0.00 : receiptsResponse.UnsettledEarnings);
                break;
            case R.id.tvLookTeamRule:
                showRuleDialog();
                break;
            case R.id.tvThisWeekReward:
                // The activity reference is used here, while the other screens are started with
                // getContext().
                TeamWeekRewardActivity.start(mainActivity);
                break;
            default:
                break;
        }
    }
}
