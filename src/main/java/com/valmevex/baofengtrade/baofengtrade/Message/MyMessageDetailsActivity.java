package com.valmevex.baofengtrade.baofengtrade.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.MessageDetailsRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MessageDetailsResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppMyMessageList;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

public class MyMessageDetailsActivity extends BaseActivity implements NetworkView {


    public static Intent newIntent(Context c, int msgType, int id) {
        Intent i = new Intent(c, MyMessageDetailsActivity.class);
        i.putExtra("msgType", msgType);
        i.putExtra("id", id);
        return i;
    }


    public static void start(Context c, int msgType, int id) {
        c.startActivity(newIntent(c, msgType, id));
    }
    private TextView timeView;

    private String TAG = "MyMessageDetailsActivity";
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private TextView titleView;
    private TextView contentView;
    private PresenterServiceData presenter;
    private int msgType;
    private int id;

    @Override
    public void onResult(Object response, int requestType) {


        MessageDetailsResponse messResponse = (MessageDetailsResponse) response;

        Gson gson = new Gson();
        AppMyMessageList detailInfo = gson.fromJson(messResponse.MyMessageDetails, new TypeToken<AppMyMessageList>() {
        }.getType());
        if (detailInfo == null) {
            showHintDialog("提示", "没有更多数据", "确定");
        } else {
            titleView.setText(detailInfo.Title);
            String sendTime = StringUtils.formatDate(detailInfo.SendTime);
            timeView.setText(sendTime);
            contentView.setText(Html.fromHtml(detailInfo.Content));
        }

    }

    @Override
    public void onError(String msg, int requestType, int errorCode) {
        showHintDialog("提示", msg, "确定");
    }


    @Override
    protected void initData() {
        msgType = getIntent().getIntExtra("msgType", 0);
        id = getIntent().getIntExtra("id", 0);
        requestDetails();
    }

    @Override
    protected void initView() {
        titleView = this.findViewById(R.id.tvMessageDetailTitle);
        timeView = this.findViewById(R.id.tvMessageDetailTime);
        contentView = this.findViewById(R.id.tvMessageDetailContent);
    }

    //消息详情

    public void requestDetails() {
        MessageDetailsRequest request = new MessageDetailsRequest();
        request.ID = id;
        request.MsgType = msgType;
        request.Timestamp = BaseTools.getTimestamp();
        request.UserID = userId;
        presenter = new PresenterServiceData(this);

        presenter.setView(this);
        try {
            presenter.sendMessageDetails(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_detail);
        initData();
        initView();
        onReload();
    }
}
