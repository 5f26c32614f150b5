/*
 * Shows a paged, pull-to-refresh list of team income detail rows for the dataType and depth passed
 * in as intent extras. initView sets up the XRecyclerView and starts the first load with
 * refresh(). The refresh listener waits one second, resets pageIndex to 1 and requests a page,
 * while load-more waits one second, increments pageIndex and requests the next page. showDetails
 * replaces items on page 1 and appends to it on later pages, then gives the list and TotalsNumber
 * to the adapter.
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
import com.valmevex.baofengtrade.baofengtrade.adapter.MarinesReceiptsDetailAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesReceiptsDetailsRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesReceiptsDetailsResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsIncomeDetailsInfo;

import java.util.ArrayList;
import java.util.List;

public class TeamEarningDetailLevel2Activity extends BaseActivity implements View.OnClickListener,NetworkView{
    private String tag=TeamEarningDetailLevel2Activity.class.getSimpleName();
    private PresenterServiceData presenter;
    private int userId=SharedPreferencesUserMgr.getInt("UserID",0);//获取userid
    private int pageSize=15; //单页加载数量
    /**
     * Sent as StartIndex. In showDetails and onError, a value of 1 means a refresh and any higher
     * value means a load-more.
     */
    private int pageIndex=1;//页码
    private int dataType;
    private int depth;
    private ArrayList<AppTeamsIncomeDetailsInfo> items;
    private XRecyclerView recyclerView;
    private MarinesReceiptsDetailAdapter adapter;
    /**
     * Sends page pageIndex of up to pageSize (15) rows for the given depth and dataType. The page
     * number comes from the field, so callers set pageIndex first. An exception thrown while
     * sending is printed and not rethrown.
     */
    private void loadData(int depth,int dataType){
        MarinesReceiptsDetailsRequest request=new MarinesReceiptsDetailsRequest();
        request.PageSize=pageSize;
        request.StartIndex=pageIndex;
        request.UserID = userId;
        request.Depth=depth;
        request.DataType=dataType;
        request.Timestamp=BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendMarinesReceiptsDetails(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void start(Context context,int dataType,int depth) {
        context.startActivity(createIntent(context,dataType,depth));
    }

    private static Intent createIntent(Context context,int dataType,int depth) {
        Intent intent = new Intent(context, TeamEarningDetailLevel2Activity.class);
        intent.putExtra("dataType",dataType);
        intent.putExtra("depth",depth);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_earning_detail_level2);
        initData();
        initView();
        onReload();
    }

    @Override
    protected void initData() {
        // Missing extras give dataType -1 and depth 0.
        dataType=getIntent().getIntExtra("dataType",-1);
        depth=getIntent().getIntExtra("depth",0);
        // Must exist before the first reply, because showDetails clears it or appends to it.
        items=new ArrayList<>();
    }

    @Override
    protected void initView() {
        recyclerView= (XRecyclerView) findViewById(R.id.rvTeamReceiptDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                /*刷新*/
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Runs one second after the pull; resetting pageIndex to 1 makes
                        // showDetails replace the list instead of appending to it.
                        pageIndex=1;
                        loadData(depth,dataType);//下拉刷新只显示第一页的产品内容
                    }}, 1000);
            }

            @Override
            public void onLoadMore() {
                /*加载更多*/
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // For example, after pages 1 and 2 have loaded this sends StartIndex 3,
                        // and showDetails appends its rows.
                        pageIndex++;
                        loadData(depth,dataType);//上拉加载下一页
                    }
                }, 1000);
            }
        });
        adapter=new MarinesReceiptsDetailAdapter(this,recyclerView);
        recyclerView.setAdapter(adapter);
        // The first page is loaded through the refresh path, so it is requested after the
        // one-second delay.
        recyclerView.refresh();
    }

    @Override
    protected void onReload() {
        findViewById(R.id.imgVTeamELev2Back).setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlBack:
                finish();
                break;
            case R.id.imgVTeamELev2Back:
                finish();
                break;
        }
    }

    @Override
    public void onResult(Object result, int reqCode) {
        MarinesReceiptsDetailsResponse response= (MarinesReceiptsDetailsResponse) result;
        // A Status of 100 leads to showDetails; any other status shows the response Message in a
        // hint dialog.
        if(response.Status==100){
            showDetails(response);
        }else{
            showHintDialog("提示",response.Message,"确定");
        }
    }

    @Override
    public void onError(String error, int reqCode, int errCode) {
        // The page rollback and spinner stop happen only for ordinary errors; the expired-login
        // and forced-offline messages go straight to BaseActivity.onError.
        if(!error.equals("登录失效，请重新登录")&!error.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")){
            // Ends the refresh or load-more that failed; a failed page is asked for again next time.
            if (pageIndex != 1) {
                pageIndex--;
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.refreshComplete();
            }
            showHintDialog("提示",error,"确定");
        }else{
            super.onError(error, reqCode, errCode);
        }
    }
    private void showDetails(MarinesReceiptsDetailsResponse response) {
        Gson gson = new Gson();
        // Parses the rows of this page with Gson.
        ArrayList<AppTeamsIncomeDetailsInfo> pageItems = gson.fromJson(response.
                AppTeamsIncomeDetailsInfo, new TypeToken<List<AppTeamsIncomeDetailsInfo>>() {}.getType());
        // On a later page the load-more spinner is stopped. Rows are appended when the page has
        // any; an empty page sets no-more instead.
        if (pageIndex != 1) {
            recyclerView.loadMoreComplete();
            if (pageItems.size() != 0) {
                items.addAll(pageItems);
            } else {
                adapter.notifyDataSetChanged();
                recyclerView.setNoMore(true);
            }
        } else {
            items.clear();
            recyclerView.refreshComplete();
            // On page 1, any count other than pageSize marks the end. For example, 15 rows leave
            // load-more enabled, while 9 rows set no-more.
            if (pageItems.size() != pageSize) {
                // items now refers to the parsed list itself, so later pages are appended into it.
                items = pageItems;
                recyclerView.setNoMore(true);
            } else {
                items =pageItems;
            }
        }
        // Runs on every path, passing the server's TotalsNumber along with the current list.
        adapter.setData(items,response.TotalsNumber);
        adapter.notifyDataSetChanged();
    }
}
