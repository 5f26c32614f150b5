/*
 * Shows a paged list of team member details for the stored user in a pull-to-refresh list.
 * onCreate sets the layout, then calls initView, initData and onReload in that order. initView
 * sets up the list and triggers a refresh, and the list's loading listener waits one second before
 * asking the presenter for a page. The presenter answers through onResult or onError, which merge
 * the parsed page into teamList according to the shared pageIndex and hand the result to the
 * adapter.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.MarinesPeopleCountRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesPeopleCountRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesPeopleCountResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsDetailsInfo;

import java.util.ArrayList;
import java.util.List;

public class TeamLevelDetailActivity extends BaseActivity implements View.OnClickListener, NetworkView {
    private String logTag = TeamLevelDetailActivity.class.getSimpleName();
    private XRecyclerView refreshList;
    private PresenterServiceData presenter;
    /**
     * Read once, when the instance is constructed, from the stored "UserID" preference, with 0 as
     * the default.
     */
    private int userId;
    private ArrayList<AppTeamsDetailsInfo> teamList;
    private MarinesPeopleCountRecycleAdapter adapter;
    /**
     * Expected size of a full page; a first page shorter than this is taken to be the whole list.
     */
    private int pageSize = 15;
    /**
     * One-based page number shared by the loading listener and onResult, which uses it to tell a
     * first page from an appended one.
     */
    private int pageIndex = 1;

    public TeamLevelDetailActivity() {
        userId = SharedPreferencesUserMgr.getInt("UserID",0);
    }

    /**
     * Builds a request for one page and sends it through the presenter, which reports back to this
     * activity. The page number goes into StartIndex unchanged, so after a refresh the third
     * load-more sends StartIndex 4. An exception thrown while sending is printed and swallowed, so
     * neither onResult nor onError runs for that request.
     */
    private void loadTeamDetails(int pageIndex, int pageSize) {
        MarinesPeopleCountRequest request = new MarinesPeopleCountRequest();
        request.PageSize = pageSize;
        request.StartIndex = pageIndex;
        request.UserID = userId;
        request.Timestamp = BaseTools.getTimestamp();
        // A new presenter is created for every page and replaces the previous one in the field.
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendMarinesPeopleCount(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The intent from createIntent carries no extras, so the screen relies only on the stored user
     * id.
     */
    public static void start(Context activity) {
        activity.startActivity(createIntent(activity));
    }


    private static Intent createIntent(Context context) {
        return new Intent(context, TeamLevelDetailActivity.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        teamList = new ArrayList<>();
        refreshList =   findViewById(R.id.rvTeamPeopleCount);
        refreshList.setLayoutManager(new LinearLayoutManager(this));
        refreshList.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        refreshList.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        refreshList.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Each callback posts its request through a Handler created on the calling thread, 1000 ms
        // later; pull-down resets pageIndex to 1 and reaching the end increments it.
        refreshList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadTeamDetails(pageIndex, pageSize);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        loadTeamDetails(pageIndex, pageSize);
                    }
                }, 1000);
            }
        });
        adapter = new MarinesPeopleCountRecycleAdapter(this);
        refreshList.setAdapter(adapter);
        // Fires the refresh callback, so the first page is loaded through onRefresh rather than by
        // a direct call.
        refreshList.refresh();
    }

    @Override
    protected void onReload() {
        // Both back controls end the activity through onClick.
        findViewById(R.id.imgVTeamLevelBack).setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.imgVTeamLevelBack:
                finish();
                break;
        }

    }

    @Override
    public void onResult(Object result, int reqCode) {
        // The page arrives as a JSON string in AppTeamsDetailsInfo and is parsed into a list here;
        // only Status 100 is handled as data, and any other status shows the server's Message in a
        // dialog.
        MarinesPeopleCountResponse response = (MarinesPeopleCountResponse) result;
        if (response.Status == 100) {
            ArrayList<AppTeamsDetailsInfo> pageItems = new Gson().fromJson(response.AppTeamsDetailsInfo, new TypeToken<List<AppTeamsDetailsInfo>>() {
            }.getType());
            // Later pages are appended, and an empty later page turns load-more off. For example,
            // with pageSize 15 and page 2 returning 15 items, teamList grows to 30 items.
            if (pageIndex != 1) {
                refreshList.loadMoreComplete();
                if (pageItems.size() != 0) {
                    teamList.addAll(pageItems);
                } else {
                    adapter.notifyDataSetChanged();
                    refreshList.setNoMore(true);
                }
            } else {
                teamList.clear();
                refreshList.refreshComplete();
                // On the first page the new list replaces the old one; fewer than pageSize items,
                // e.g. 9 of 15, means there is nothing more to load, so load-more is turned off.
                if (pageItems.size() != pageSize) {
                    teamList = pageItems;
                    refreshList.setNoMore(true);
                } else {
                    teamList = pageItems;
                }
            }
            // The server's TotalsNumber is passed to the adapter along with the list.
            adapter.setData(teamList,response.TotalsNumber);
            adapter.notifyDataSetChanged();
        } else {
            showHintDialog("提示", response.Message, "确定");
        }
    }

    @Override
    public void onError(String error, int reqCode, int errCode) {
        // 登录失效类错误交给基类处理
        if (error.equals("登录失效，请重新登录") ||
                error.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")) {
            super.onError(error, reqCode, errCode);
            return;
        }
        // Ends the refresh spinner and turns load-more off before the error text is shown in a
        // dialog.
        refreshList.refreshComplete();
        refreshList.setNoMore(true);
        showHintDialog("提示", error, "确定");


    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initView and onReload look up their views in it.
        setContentView(R.layout.activity_team_level_detail);
        initView();
        initData();
        onReload();
    }
}
