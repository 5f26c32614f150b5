package com.valmevex.baofengtrade.baofengtrade.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.MyMessageRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppMyMessageListRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppMyMessageListResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.MessageNotReadRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MessageNotReadResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.ReadMessageRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.ReadMessageResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppMyMessageList;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener, NetworkView {


    public static Intent newIntent(Context c, String unReadMsgCount) {
        Intent i = new Intent(c, MyMessageActivity.class);
        i.putExtra("count", unReadMsgCount);
        return i;
    }


    public static void start(Context c, String unReadMsgCount) {
        c.startActivity(newIntent(c, unReadMsgCount));
    }

    private String TAG = "MyMessageActivity";
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private TextView readAllButton;
    private XRecyclerView recyclerView;
    private TextView unReadCountView;
    private MyMessageRecycleAdapter adapter;
    private int pageSize = 15;
    private int pageIndex = 1;
    // 数据
    private List<AppMyMessageList> messageList;
    private PresenterServiceData presenter;
    private int unReadCount = 1;

    @Override
    public void onResult(Object response, int requestType) {
        switch (requestType) {
            case AllRequestName.GET_MY_MESSAGE_LIST:
                AppMyMessageListResponse listResponse = (AppMyMessageListResponse) response;

                List<AppMyMessageList> pageList;
                Gson gson = new Gson();
                pageList = gson.fromJson(listResponse.MyMessageList, new TypeToken<List<AppMyMessageList>>() {
                }.getType());
                if (pageIndex != 1) {
                    recyclerView.loadMoreComplete();
                    if (pageList.size() != 0) {
                        messageList.addAll(pageList);
                    } else {
                        adapter.notifyDataSetChanged();
                        recyclerView.setNoMore(true);

                    }
                } else {
                    messageList.clear();
                    recyclerView.refreshComplete();
                    if (pageList.size() != pageSize) {    //第一次请求的数据没有15条，没有更多
                        messageList = pageList;
                        recyclerView.setNoMore(true);
                    } else {
                        messageList = pageList;
                    }

                }
                adapter.setMessages(messageList);
                adapter.notifyDataSetChanged();

                break;
            case AllRequestName.GET_MESSAGE_NOT_READ:
                MessageNotReadResponse messResponse = (MessageNotReadResponse) response;

                if (messResponse != null && messResponse.Number != 0) {
                    unReadCount = messResponse.Number;
                    unReadCountView.setText(unReadCount + "");
                    adapter.notifyDataSetChanged();

                } else {
                    unReadCount = 0;
                    unReadCountView.setText("0");
                }
                break;
            case AllRequestName.READ_MESSAGE:
                ReadMessageResponse responseMsg = (ReadMessageResponse) response;
                if (responseMsg == null) {
                    showHintDialog("提示", "操作失败", "确定");
                } else {

                    if (messageList != null && messageList.size() != 0) {
                        messageList.clear();
                        pageIndex = 1;
                        requestMessageList();
                    }
                    unReadCount = 0;
                    unReadCountView.setText("0");

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onError(String msg, int requestType, int errorCode) {
        if (msg.equals("登录失效，请重新登录") || msg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")) { //登录失效处理
            super.onError(msg, requestType, errorCode);
        } else {
            showHintDialog("提示", msg, "确定");

        }
    }

    protected void showMarkAllReadDialog(String title, String message, String confirmText) {
        if (!isFinishing()) {
            final HintDialog dialog = new HintDialog(this, title, message, confirmText);
            dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    markAllRead();//标记全部已读
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    @Override
    protected void initData() {
        messageList = new ArrayList<>();
    }

    @Override
    protected void initView() {

        readAllButton = findViewById(R.id.tvReadAll);
        unReadCountView = findViewById(R.id.txtUnRead);
        recyclerView = findViewById(R.id.rvMyMessage);
        Intent intent = getIntent();
        if (intent != null) {
            String countExtra = intent.getStringExtra("count");
            if (countExtra != null) {
                if ("".equals(countExtra)) {
                    unReadCountView.setText("0");
                    unReadCount = 0;
                } else {
                    unReadCountView.setText(countExtra);
                }
            }
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        requestMessageList();
                        requestUnReadCount();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                //加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        requestMessageList();
                    }
                }, 1000);

            }
        });
        adapter = new MyMessageRecycleAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    //未读消息条数
    public void requestUnReadCount() {
        MessageNotReadRequest request = new MessageNotReadRequest();
        request.UserID = this.userId;
        request.Timestamp = BaseTools.getTimestamp();
        presenter.setView(this);
        try {
            presenter.sendMessageNotRead(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //消息列表
    public void requestMessageList() {
        AppMyMessageListRequest request = new AppMyMessageListRequest();
        request.PageSize = this.pageSize;
        request.StartIndex = pageIndex;
        request.Timestamp = BaseTools.getTimestamp();
        request.UserID = userId;
        presenter.setView(this);
        try {
            presenter.sendAppMyMessageList(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //标记消息全部已读
    public void markAllRead() {
        ReadMessageRequest request = new ReadMessageRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.UserID = userId;
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendReadMessage(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        readAllButton.setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvReadAll:
                if (unReadCount == 0) {
                    showHintDialog("提示", "您没有未读消息", "确定");
                } else {
                    showMarkAllReadDialog("提示", "是否将所有未读消息标记为已阅读?", "确定");
                }
                break;


            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        presenter = new PresenterServiceData(this);
        initData();
        initView();
        onReload();

    }


    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        recyclerView.refresh();

    }

}
