/*
 * Shows a team's earnings totals and a list of earning rows that can be switched between data
 * types. start puts the settled and unsettled totals into the intent; initData copies them into
 * static fields, and initView prints them and requests the default list (type -1). A tap on
 * tvTeamToday or tvTeamWeek sets dataType to 1 or 3 and requests the list again. onResult passes a
 * successful response to showDetails, which gives the parsed rows and the current dataType to the
 * adapter. A progress bar stays visible from each request until its reply or error.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.MyteamEarningDetailRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesLevelReceiptsDetailsRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesLevelReceiptsDetailsResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsIncomeInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.List;

public class TeamEarningDetailActivity extends BaseActivity implements View.OnClickListener,NetworkView {
    private String tag=TeamEarningDetailActivity.class.getSimpleName();
    private PresenterServiceData presenter;
    private int userId=SharedPreferencesUserMgr.getInt("UserID",0);//获取userid
    /**
     * The last requested type, passed to the adapter with each list: -1 at start, then 1 or 3
     * after a tab tap.
     */
    private int dataType;//获取数据类型
    /**
     * These are static, so every instance of this class shares the totals, and each instance's
     * initData overwrites them.
     */
    private static double cumulativeGain;
    private static double unsettledEarnings;
    private RecyclerView recyclerView;
    private MyteamEarningDetailRecycleAdapter adapter;
    private TextView settledText,notSettledText;
    private ProgressBar progressBar;
    public static void start(Context context,double cumulativeGain,double unsettledEarnings) {
        context.startActivity(createIntent(context,cumulativeGain,unsettledEarnings));
    }

    private static Intent createIntent(Context context,double cumulativeGain,double unsettledEarnings) {
        Intent intent = new Intent(context, TeamEarningDetailActivity.class);
        intent.putExtra("CumulativeGain",cumulativeGain);
        intent.putExtra("UnsettledEarnings",unsettledEarnings);
        return intent;
    }

    private void initRecycler(){
        recyclerView= (RecyclerView) findViewById(R.id.rvTeamEarningDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MyteamEarningDetailRecycleAdapter(this);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_earning_detail);
        initData();
        initView();
        onReload();
    }
    /**
     * Shows the progress bar, then sends the request for the given type with userId and a fresh
     * timestamp through a new presenter bound to this view. onResult and onError both hide the bar
     * again. An exception thrown while sending is printed and not rethrown.
     */
    public void loadData(int dataType){
        progressBar.setVisibility(View.VISIBLE);
        MarinesLevelReceiptsDetailsRequest request=new MarinesLevelReceiptsDetailsRequest();
        request.DataType=dataType;
        request.Timestamp=BaseTools.getTimestamp();
        request.UserID=userId;
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendMarinesLevelReceiptsDetails(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void initData() {
        dataType=-1;//-1 默认
        // A missing extra gives 0, which initView shows as a formatted zero.
        cumulativeGain=getIntent().getDoubleExtra("CumulativeGain",0);
        unsettledEarnings=getIntent().getDoubleExtra("UnsettledEarnings",0);
    }

    @Override
    protected void initView() {
        settledText= (TextView) findViewById(R.id.tvReceiptsSettled);
        notSettledText= (TextView) findViewById(R.id.tvReceiptsNotSettled);
        settledText.setText(StringUtils.formatPrice(cumulativeGain));
        notSettledText.setText(StringUtils.formatPrice(unsettledEarnings));
        progressBar= (ProgressBar) findViewById(R.id.teamDetailProgressBar1);
        initRecycler();
        // Runs last because loadData uses progressBar and the reply fills the adapter, and both
        // are bound just above.
        loadData(-1);
    }

    @Override
    protected void onReload() {
        findViewById(R.id.tvTeamToday).setOnClickListener(this);
        findViewById(R.id.tvTeamWeek).setOnClickListener(this);
        findViewById(R.id.imgVFragmentMyTeamBack).setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlBack:
                finish();
                break;
            case R.id.imgVFragmentMyTeamBack:
                finish();
                break;
            case R.id.tvTeamToday:
                // dataType is set before the request so that showDetails hands the matching type
                // to the adapter. The RadioButton is checked here because the listener sits on the
                // TextView.
                dataType=1;
                ((RadioButton) findViewById(R.id.btnTeamToday)).setChecked(true);
                loadData(1);
                break;
            case R.id.tvTeamWeek:
                dataType=3;
                ((RadioButton) findViewById(R.id.btnTeamWeek)).setChecked(true);
                loadData(3);
                break;
        }
    }

    @Override
    public void onResult(Object result, int reqCode) {
        progressBar.setVisibility(View.GONE);
        MarinesLevelReceiptsDetailsResponse response= (MarinesLevelReceiptsDetailsResponse) result;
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
        progressBar.setVisibility(View.GONE);
        // Hides the bar first in either case. The expired-login and forced-offline messages go on
        // to BaseActivity.onError, and any other error is shown in a dialog.
        if(!error.equals("登录失效，请重新登录")&!error.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")){
            showHintDialog("提示",error,"确定");
        }else{
            super.onError(error, reqCode, errCode);
        }
    }

    /**
     * Parses DataList with Gson into income rows; a null result leaves the adapter's current rows
     * in place. dataType is read when the reply arrives, not when the request was sent.
     */
    private void showDetails(MarinesLevelReceiptsDetailsResponse response) {
        Gson gson = new Gson();
        List<AppTeamsIncomeInfo> incomes = gson.fromJson(response.DataList, new TypeToken<List<AppTeamsIncomeInfo>>() {}.getType());
        if(incomes!=null){
            adapter.setData(incomes,dataType);
            adapter.notifyDataSetChanged();
        }
    }
}
