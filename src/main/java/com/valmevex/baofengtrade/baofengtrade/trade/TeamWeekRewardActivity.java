/*
 * Loads the user's weekly commission ranking once and shows it as header texts, a time range and a
 * list. onCreate sets the layout, then calls initView, initData and onReload in that order;
 * initData sends the request through the presenter. onResult parses two JSON strings from the
 * response into rankingModel and commissionList, then binds both to the text views and the
 * adapter. onError passes the error to the base class and logs it.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.crush.crushTool.LogUtils;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.TeamWeekRewardRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.CommissionRankingRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.CommissionRankingResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCommissionInfo;

import java.lang.reflect.Type;
import java.util.List;

public class TeamWeekRewardActivity extends BaseActivity implements View.OnClickListener, NetworkView {
    private RecyclerView recyclerView;
    private TeamWeekRewardRecycleAdapter adapter;
    private RelativeLayout backLayout;
    private PresenterServiceData presenter;
    private List<AppCommissionInfo> commissionList;
    /**
     * Parsed from the response's Model JSON; it holds the header titles and the begin and end
     * times shown above the list.
     */
    private CommissionRankingResponse.Model rankingModel;
    private TextView headText,
            levelText,
            rewardText,
            commissionText,
            startTimeText,
            endTimeText;
    /**
     * Read once, at construction, from the stored "UserID" preference, with 0 as the default.
     */
    private int userId;
    private String logTag = TeamWeekRewardActivity.class.getSimpleName();

    public TeamWeekRewardActivity() {
        userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    }


    public static void start(Context activity) {
        activity.startActivity(createIntent(activity));
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, TeamWeekRewardActivity.class);
    }

    /*绑定数据到view*/
    private void bindData() {
        // Needs initView to have found every text view and created the adapter, and needs
        // rankingModel and commissionList to be non-null; onResult calls it only when both have
        // parsed.
        headText.setText(rankingModel.activityTitle);
        levelText.setText(rankingModel.levelTitle);
        rewardText.setText(rankingModel.rewardTitle);
        commissionText.setText(rankingModel.commissionTitle);
        startTimeText.setText(rankingModel.beginTime);
        endTimeText.setText(rankingModel.endTime);
        // The adapter receives the model together with the list.
        adapter.setData(rankingModel,commissionList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(Object result, int reqCode) {
        // The base class sees the raw result before it is parsed here.
        super.onResult(result, reqCode);
        Gson gson = new Gson();
        if (result != null) {
            CommissionRankingResponse response = (CommissionRankingResponse) result;
            LogUtils.debug(logTag, response.toString());
            //分类Json
            String commissionListJson = response.AppCommissionInfo;

            String modelJson = response.Model;
            // Each part is decoded with its own TypeToken, so Gson keeps the List element type for
            // the commission entries.
            Type modelType = new TypeToken<CommissionRankingResponse.Model>() {}.getType();
            Type commissionType = new TypeToken<List<AppCommissionInfo>>() {}.getType();

            rankingModel = gson.fromJson(modelJson, modelType);
            commissionList = gson.fromJson(commissionListJson, commissionType);
            // If either string is missing or parses to null, the views keep their previous
            // contents and no message is shown.
            if (rankingModel != null && commissionList != null) {
                bindData();
            }
        }
    }

    @Override
    public void onError(String error, int reqCode, int errCode) {
        super.onError(error, reqCode, errCode);
        LogUtils.debug(logTag, error);
    }

    @Override
    protected void initData() {
        // The ranking is requested once on creation; nothing else in this class sends the request
        // again.
        loadRanking();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rvTeamWeekEarning);
        backLayout = findViewById(R.id.rlBack);
        startTimeText = findViewById(R.id.tvTimeStart);
        endTimeText = findViewById(R.id.tvTimeEnd);
        headText = findViewById(R.id.tvHeadText);
        levelText = findViewById(R.id.tvLevel);
        commissionText = findViewById(R.id.tvCommission);
        rewardText = findViewById(R.id.tvReward);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamWeekRewardRecycleAdapter(this);
        // The adapter is attached here, before initData sends the request, so a reply always has
        // an adapter to bind to.
        recyclerView.setAdapter(adapter);


    }

    /**
     * Sends a request with only the timestamp and the user id, through a new presenter that
     * reports to this activity. An exception thrown while sending is printed and dropped, so no
     * callback follows.
     */
    public void loadRanking() {
        CommissionRankingRequest request = new CommissionRankingRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.UserID = userId;
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendCommissionRanking(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onReload() {
        super.onReload();
        // backLayout is assigned in initView, so this must run after it, as onCreate arranges.
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_team_week_earning);
        initView();
        initData();
        onReload();
    }
}
