/*
 * Hosts the main tabbed screen: a trade fragment sits permanently in its own container, and the
 * personal, invite and team fragments replace each other in a second container laid over it. On
 * start and after each login event it requests system initialization; the reply stores ad and mall
 * URLs, starts a background log upload, may offer an upgrade, and picks the socket server for the
 * trade fragment. A stored timestamp older than a day triggers auto-login, whose reply persists
 * the user profile. Shared-preference values written by other screens route tab selection on
 * resume and then are cleared.
 */
package com.valmevex.baofengtrade.baofengtrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.crush.CrashHandler;
import com.valmevex.baofengtrade.appbase.crush.crushTool.LogUtils;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.threadpool.manager.ThreadTaskObject;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.appbase.utils.ImageDownLoad;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.fragment.InviteFragment;
import com.valmevex.baofengtrade.baofengtrade.fragment.MyTeamFragment;
import com.valmevex.baofengtrade.baofengtrade.fragment.MyTeamLevel2Fragment;
import com.valmevex.baofengtrade.baofengtrade.fragment.PersonalCenterFragment;
import com.valmevex.baofengtrade.baofengtrade.fragment.TradeFragment;
import com.valmevex.baofengtrade.baofengtrade.push.AlermTaskUtil;
import com.valmevex.baofengtrade.baofengtrade.push.PushCommonUtil;
import com.valmevex.baofengtrade.baofengtrade.service.DownloadService;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.baofengtrade.view.SettingPasswordDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.PushData;
import com.valmevex.baofengtrade.model.Entity.DataMD.RequestLoginIn;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseLoginEntity;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseSysInitialize;
import com.valmevex.baofengtrade.model.Entity.DataMD.SettingPasswordResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.SysInitialize;
import com.valmevex.baofengtrade.model.EventBus.LoginSuccessEvent;
import com.valmevex.baofengtrade.model.Utils.SharePrefs;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements NetworkView {
    public final int defaultType = 1;
    public LinearLayout tabbarMenu;
    public FrameLayout fragmentContainer;
    private int currentTab = 1;
    private TradeFragment tradeFragment;

    //为了检测登录超时
    private long tagTime = 0;
    /**
     * Stale-login window in milliseconds: 86400000 ms is 24 hours, compared in initData against
     * the stored TagTime.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private long cacheDuration = 86400000;

    //是否已经按过一次返回键
    private static boolean exitPending = false;

    //推送导航
    public static Intent createIntent(Context context, int type, String content) {
        // The "type" and "content" extras are read back in initData into intentType and
        // intentContent, which onCreate passes to PushCommonUtil.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        return intent;
    }

    public static void start(Context context, int type, String content) {
        Intent intent = createIntent(context, type, content);
        context.startActivity(intent);
    }

    /*推送相关的*/
    private int intentType = 0;
    private String intentContent;

    //Tab按钮
    private RadioButton mineButton, myTeamButton, tradeButton, invitationButton;
    /**
     * Holds only the TradeFragment; it is never replaced, so hiding fragmentContainer is enough to
     * reveal trading again.
     */
    private FrameLayout tradeContainer;
    private FragmentManager fragmentManager;
    private String password;
    private String TAG = "MainActivity";
    /**
     * Read once when the instance is built; onResume and onEvent re-read it because login can
     * change the stored UserID while this activity lives. Zero is treated as a guest throughout.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private String downloadLink;
    private String downloadVersion;
    private BroadcastReceiver receiver = null;
    /**
     * Passed to ActivityCompat.requestPermissions with request code 18 when the user accepts an
     * upgrade.
     */
    private String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Kept so anonymous dialog listeners can reach the activity, since inside them "this" is the
     * listener.
     */
    private Activity activity = this;
    /**
     * Evaluates to 259200 and is added to BaseTools.getTimestamp(), so it shares that clock's
     * unit; it pushes back the next automatic upgrade prompt.
     */
    private long updateInterval = 3 * 24 * 3600L;
    /**
     * True for the automatic check at start, which respects the postponed-prompt deadline;
     * recheckVersion clears it for one manual check, and onResult sets it back.
     */
    private boolean startupCheck = true;


    /**
     * initData must run before the push handling below, because it fills intentType and
     * intentContent from the launching intent. Foreground is set to true before handlePush is
     * called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
        onReload();
        //推送导航：按前台推送打开推送的内容
        PushData pushData = new PushData();
        // Uses the push extras captured by initData; with no extras the type is 0 and content is
        // null.
        pushData.Type = intentType;
        pushData.Content = intentContent;
        MyApplication.getInstance().setForeground(true);
        PushCommonUtil.handlePush(this, pushData);
        requestSysInitialize();
        //注册广播
        receiver = new BroadcastReceiver() {
            // On GET_IMAGE it only rebroadcasts CLOSE_SELF; the same action is also sent from
            // onDestroy.
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.valmevex.baofengtrade.baofengtrade.GET_IMAGE")) {
                    Intent i = new Intent();
                    i.setAction("com.valmevex.baofengtrade.baofengtrade.CLOSE_SELF");
                    sendBroadcast(i);
                }
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.valmevex.baofengtrade.baofengtrade.GET_IMAGE");
        registerReceiver(receiver, mFilter);
    }

    /**
     * Broadcasts the current userId under the "uid" extra; called on resume and after login so
     * listeners see the latest value, including 0 for a guest.
     */
    private void sendUidBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.valmevex.baofengtrade.baofengtrade.uid");
        intent.putExtra("uid", userId);
        sendBroadcast(intent);
    }

    /**
     * Unregisters the EventBus subscription and the receiver registered in onCreate or onEvent,
     * and marks the app as no longer in the foreground.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().setForeground(false);
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent();
        intent.setAction("com.valmevex.baofengtrade.baofengtrade.CLOSE_SELF");
        sendBroadcast(intent);
        unregisterReceiver(receiver);
    }

    /**
     * Message 1 is posted by exitApp with a 2000 ms delay; when it arrives, a later back press
     * asks for confirmation again instead of exiting.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    exitPending = false; //2S后重置标记
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the main thread after a login succeeds elsewhere; it refreshes cached data,
     * re-requests system initialization so the socket server is chosen with the new userId, and
     * rebroadcasts the uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        initData();
        userId = SharedPreferencesUserMgr.getInt("UserID", 0);
        //不是游客且密码为空，并且跳转密码界面
        if (userId != 0 && SharedPreferencesUserMgr.getString("Password", "").equals("") &&
                SharedPreferencesTradeMgr.getInt("SKIP_FROM", 0) != 997 && !isFinishing()) {
            // A logged-in user without a stored password is asked to set one, unless SKIP_FROM is
            // 997 or the activity is closing.
            showSettingPasswordDialog();
        }
        //注册广播
        unregisterReceiver(receiver);
        // The old receiver is unregistered first so only one instance stays registered; onDestroy
        // unregisters whichever is current.
        receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.valmevex.baofengtrade.baofengtrade.GET_IMAGE")) {
                    Intent i = new Intent();
                    i.setAction("com.valmevex.baofengtrade.baofengtrade.CLOSE_SELF");
                    sendBroadcast(i);
                }
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.valmevex.baofengtrade.baofengtrade.GET_IMAGE");
        registerReceiver(receiver, mFilter);
        requestSysInitialize();
        sendUidBroadcast();
    }

    @Override
    protected void initView() {
        //获取控件
        mineButton = (RadioButton) findViewById(R.id.btnMine);
        // Buttons are found by id here, while onBtnClick compares view ids against the same R.id
        // constants.
        myTeamButton = (RadioButton) findViewById(R.id.btnMyTeam);
        tradeButton = (RadioButton) findViewById(R.id.btnTrade);
        invitationButton = (RadioButton) findViewById(R.id.btnInvitation);
        tradeContainer = (FrameLayout) findViewById(R.id.fly4Trade);
        fragmentContainer = (FrameLayout) findViewById(R.id.fly4fragment);
        tabbarMenu = (LinearLayout) findViewById(R.id.llyTabbarMenu);


        // One manager serves both containers; every tab switch is a replace into fly4fragment, so
        // at most one overlay fragment exists at a time.
        fragmentManager = getSupportFragmentManager();
        //默认打开的是交易fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Kept in a field so onResult and onError can later call initSignalR on it.
        tradeFragment = new TradeFragment();
        transaction.replace(R.id.fly4Trade, tradeFragment);
        transaction.commit();
        // Starting with the overlay hidden leaves the trade fragment visible as the default tab.
        fragmentContainer.setVisibility(View.GONE);


        findViewById(R.id.btnTrade).setClickable(true);
    }

    @Override
    protected void initData() {
        //下载广告页面
        String AdverImgUrl = SharedPreferencesUserMgr.getString("AdverImgUrl", "");
        // The ad image is fetched only when a URL is stored and the "isDownload" flag is not yet
        // true.
        if (!AdverImgUrl.equals("") && !SharedPreferencesUserMgr.getBoolean("isDownload", false)) {
            ImageDownLoad.downloadImage(this, AdverImgUrl, "guanggao.jpg");
        }

        //推送判断
        intentType = getIntent().getIntExtra("type", 0);
        // Null when the activity was not started through createIntent; onEvent calls initData
        // again and re-reads the same intent.
        intentContent = getIntent().getStringExtra("content");

        //友盟自定义帐号，便于查找
        int uid = SharedPreferencesUserMgr.getInt("UserID", 0);

        // Guests (uid 0) are not signed in to MobclickAgent.
        if (uid != 0) {
            MobclickAgent.onProfileSignIn(StringUtils.toStringOrEmpty(uid));
        }

        // A zero TagTime means no stamp was ever stored, so the current time is saved and nothing
        // else happens.
        tagTime = SharedPreferencesUserMgr.getLong("TagTime", 0L);
        if (tagTime == 0) {
            tagTime = System.currentTimeMillis();
            SharedPreferencesUserMgr.putLong("TagTime", tagTime);
        } else {
            // Example: stamp at T and now T+25h gives T+24h < T+25h, so the stamp is renewed,
            // autoLogin runs, and the ad image is fetched again even if "isDownload" is already
            // true.
            long time = System.currentTimeMillis();
            //已经过期
            if (tagTime + cacheDuration < time) {
                tagTime = System.currentTimeMillis();
                SharedPreferencesUserMgr.putLong("TagTime", tagTime);
                autoLogin();
                LogUtils.debug("download", "过期了啊");
                if (!AdverImgUrl.equals("")) {
                    ImageDownLoad.downloadImage(this, AdverImgUrl, "guanggao.jpg");
                }
            }
        }
    }

    /**
     * 重新检查版本信息
     */
    public void recheckVersion() {
        // Makes the next GetSysInitialize reply skip the postponement deadline and report when no
        // newer version exists.
        startupCheck = false;
        requestSysInitialize();
    }

    /*
    显示交易界面
     */
    public void showTradeTab() {
        // Hiding the overlay uncovers the trade fragment; removeAllViews clears the views the
        // previous overlay fragment left in the container.
        fragmentContainer.setVisibility(View.GONE);
        tabbarMenu.setVisibility(View.VISIBLE);
        tradeButton.setChecked(true);
        fragmentContainer.removeAllViews();
    }

    /*
    取消加入团队，回到交易界面
     */
    public void onJoinTeamCanceled() {
        // Cancelling a team join always lands on the trade tab.
        showTradeTab();
    }

    /*
    显示个人中心
     */
    public void showPersonalCenter() {
        // The radio button is checked by code so the tab bar matches when another screen opens
        // this tab.
        mineButton.setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PersonalCenterFragment mineFragment = new PersonalCenterFragment();
        transaction.replace(R.id.fly4fragment, mineFragment);
        transaction.commit();
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    /*
    显示邀请界面
     */
    public void showInviteFragment() {
        invitationButton.setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        InviteFragment inviteFragment = new InviteFragment();
        transaction.replace(R.id.fly4fragment, inviteFragment);
        transaction.commit();
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Used both by the team button for accounts whose AccountType is not 1 and by the SKIP_FROM
     * 999 route in onResume.
     */
    public void showTeamLevel2Fragment() {
        myTeamButton.setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MyTeamLevel2Fragment myTeamLevel2Fragment = new MyTeamLevel2Fragment();
        transaction.replace(R.id.fly4fragment, myTeamLevel2Fragment);
        transaction.commit();
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 993 sends a still-anonymous user to LoginActivity and closes this screen; other
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 993: {
                // userId here is the value last refreshed by onResume or onEvent.
                if (userId == 0) {
                    LoginActivity.start(MainActivity.this);
                    finish();
                }
            }
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // With currentTab 5 a back press returns to trading and resets currentTab to 1; any other
        // value goes to the two-press exit.
        if (currentTab == 5) {
            showTradeTab();
            currentTab = 1;
        } else {
            exitApp();
        }
    }

    //退出app
    private void exitApp() {
        // First press arms exitPending, shows a toast and schedules its reset in 2000 ms; a second
        // press before then exits.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Message msg = new Message();
            msg.what = 1;
            exitHandler.sendMessageDelayed(msg, 2000);
        } else {
            // Closes this activity and all tracked ones, then ends the process with
            // System.exit(0).
            finish();
            MyApplication.getInstance().finishAllActivities();
            System.exit(0);
        }
    }

    //点击事件
    public void onBtnClick(View view) {
        // Guests tapping invitation, team or mine are sent to LoginActivity and the trade button
        // is re-checked so the selected tab does not move.
        switch (view.getId()) {
            // Only the overlay is hidden; the trade fragment itself is kept and not rebuilt.
            case R.id.btnTrade:
                fragmentContainer.setVisibility(View.GONE);
                tabbarMenu.setVisibility(View.VISIBLE);
                fragmentContainer.removeAllViews();
                break;
            case R.id.btnInvitation:
                if (userId == 0) {
                    LoginActivity.start(MainActivity.this);
                    tradeButton.setChecked(true);
                } else {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    InviteFragment inviteFragment = new InviteFragment();
                    transaction.replace(R.id.fly4fragment, inviteFragment);
                    transaction.commit();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnMyTeam:
                if (userId == 0) {
                    LoginActivity.start(MainActivity.this);
                    tradeButton.setChecked(true);
                    return;
                }
                // AccountType defaults to 1 when absent, so a missing value opens the level-one
                // team fragment.
                int type = SharedPreferencesUserMgr.getInt("AccountType", 1);
                if (type == 1) {          //一级用户
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    MyTeamFragment myTeamFragment = new MyTeamFragment();
                    transaction.replace(R.id.fly4fragment, myTeamFragment);
                    transaction.commit();
                    fragmentContainer.setVisibility(View.VISIBLE);
                    tabbarMenu.setVisibility(View.VISIBLE);
                } else {               //二级用户
                    showTeamLevel2Fragment();
                }
                break;
            case R.id.btnMine:
                if (userId == 0) {
                    LoginActivity.start(MainActivity.this);
                    tradeButton.setChecked(true);
                } else {
                    tabbarMenu.setVisibility(View.VISIBLE);
                    mineButton.setChecked(true);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    PersonalCenterFragment mineFragment = new PersonalCenterFragment();
                    transaction.replace(R.id.fly4fragment, mineFragment);
                    transaction.commit();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
    }

    /*
    处理点击登录界面跳转
     */
    @Override
    protected void onResume() {
        // UserID is re-read on every resume because a login screen opened from this activity may
        // have changed it.
        super.onResume();
        MyApplication.getInstance().setForeground(true);
        userId =  SharedPreferencesUserMgr.getInt("UserID", 0);
        // Same password-prompt rule as onEvent; it is checked before SKIP_FROM is cleared below,
        // so 997 suppresses the prompt for this resume only.
        if (userId != 0 && SharedPreferencesUserMgr.getString("Password", "").equals("") &&
                SharedPreferencesTradeMgr.getInt("SKIP_FROM", 0) != 997 && !isFinishing()) {
            showSettingPasswordDialog();
        }
        sendUidBroadcast();
        // The daily alarm is scheduled on a pool thread at background priority instead of on the
        // main thread.
        BaseTools.getThreadPoolManager().addTask(new ThreadTaskObject() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                AlermTaskUtil.scheduleDailyAlarm(MainActivity.this);
            }
        });
        // Values 994 and 996 return to trading, 998 opens the invite tab and 999 the level-two
        // team tab; any other value leaves the tabs as they are.
        switch (SharedPreferencesTradeMgr.getInt("SKIP_FROM", 0)) {
            case 994:
                showTradeTab();
                break;
            case 996:
                showTradeTab();
                break;
            case 998:
                showInviteFragment();
                break;
            case 999:
                showTeamLevel2Fragment();
                break;
            default:
        }
        //清除跳转获取的数据
        SharedPreferencesTradeMgr.putInt("SKIP_FROM", 0);
    }


    //接口调用方法
    private PresenterServiceData presenter;

    /************
     *
     *
     *
     * 接口调用
     *
     *
     *
     ***************/

    /*
    自动登录接口
     */
    private void autoLogin() {
        // password is kept in a field because a successful LoginIn reply writes this value back to
        // preferences.
        String phone = SharedPreferencesUserMgr.getString("Phone", "");
        password = SharedPreferencesUserMgr.getString("Password", "");
        // Both phone and password must be stored; otherwise the user gets the forced re-login
        // prompt instead of a request.
        if (!phone.equals("") && !password.equals("")) {
            RequestLoginIn request = new RequestLoginIn();
            request.Phone = phone;
            request.Password = password;
            request.LoginType = 1;
            // The timestamp is cast to int for the login request, while SysInitialize takes it
            // uncast.
            request.Timestamp = (int) BaseTools.getTimestamp();
            // A new presenter is built per request; setView(this) routes the reply to onResult or
            // onError below.
            presenter = new PresenterServiceData(this);
            presenter.setView(this);
            try {
                presenter.sendLoginIn(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showLoginPrompt("提示", "账号密码已经过期,请重新登录!", "确定");
        }
    }

    /*
    更新接口
     */
    private void requestSysInitialize() {
        // Each call creates its own presenter; the reply arrives in onResult as GetSysInitialize,
        // or in onError, which still calls initSignalR with null.
        SysInitialize request = new SysInitialize();
        request.Timestamp = BaseTools.getTimestamp();
        request.Version = "1.1.2";
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendSysInitialize(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results are dispatched by request type; only LoginIn and GetSysInitialize are handled, other
     * types are ignored.
     */
    @Override
    public void onResult(Object responseBody, int type) {
        switch (type) {
            case AllRequestName.LoginIn: {
                //登陆请求
                ResponseLoginEntity response = (ResponseLoginEntity) responseBody;
                // Status 100 is success: every profile field is persisted and the method returns;
                // any other status shows the server message in the forced re-login prompt.
                if (response.Status == 100) {
                    SharedPreferencesUserMgr.putInt("UserID", response.UserID);
                    SharedPreferencesUserMgr.putString("TrueName", response.TrueName);
                    SharedPreferencesUserMgr.putString("Phone", response.Phone);
                    SharedPreferencesUserMgr.putInt("Login", response.Login);
                    SharedPreferencesUserMgr.putInt("AccountType", response.AccountType);
                    SharedPreferencesUserMgr.putString("Balance", response.Balance);
                    SharedPreferencesUserMgr.putString("Avatar", response.Avatar);
                    SharedPreferencesUserMgr.putString("NickName", response.NickName);
                    SharedPreferencesUserMgr.putInt("Sex", response.Sex);
                    SharedPreferencesUserMgr.putString("Birthday", StringUtils.formatDate(response.Birthday));
                    SharedPreferencesUserMgr.putInt("IsReadOnly", response.IsReadOnly);
                    SharedPreferencesUserMgr.putInt("IsTransfer", response.IsTransfer);
                    SharedPreferencesUserMgr.putInt("IsSetMobilePhone", response.IsSetMobilePhone);
                    SharedPreferencesUserMgr.putInt("IsBindBankCard", response.IsBindBankCard);
                    SharedPreferencesUserMgr.putInt("BankID", response.BankID);
                    SharedPreferencesUserMgr.putString("AccountName", response.AccountName);
                    SharedPreferencesUserMgr.putString("AccountNumber", response.AccountNumber);
                    SharedPreferencesUserMgr.putString("Message", response.Message);
                    // Stores the password captured by autoLogin, as the reply does not carry it.
                    SharedPreferencesUserMgr.putString("Password", password);
                    //liveRoomUrl
                    SharedPreferencesUserMgr.putString("LiveRoomUrl", response.LiveRoomUrl);
                    SharedPreferencesUserMgr.putString("CustomerServiceUrl", response.CustomerServiceUrl);
                    SharedPreferencesUserMgr.putString("LoginToken", response.LoginToken);
                    return;
                }
                showLoginPrompt("提示", response.Message, "确定");
            }
            break;
            case AllRequestName.GetSysInitialize: {
                ResponseSysInitialize sysInit = (ResponseSysInitialize) responseBody;
                // A null reply is only logged; storage, log upload, upgrade check and the socket
                // reconnect are all skipped.
                if (sysInit == null) {
                    Log.e(TAG, "responseSysInitialize == null");
                    return;
                }
                // Null values leave the previously stored URLs untouched.
                if (sysInit.AdverImgUrl != null)
                    SharedPreferencesUserMgr.putString("AdverImgUrl", sysInit.AdverImgUrl);
                if (sysInit.PointsMallUrl != null)
                    SharedPreferencesTradeMgr.putString("PointsMallUrl", sysInit.PointsMallUrl);
                //上传日志
                BaseTools.getThreadPoolManager().addTask(new ThreadTaskObject() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        // Uploads to the address and credentials from the reply when all three are
                        // present, otherwise to the default server.
                        if (sysInit.LogUrl != null && sysInit.UserName != null && sysInit.PassWord != null)
                            CrashHandler.uploadLogs(sysInit.LogUrl, sysInit.UserName, sysInit.PassWord);
                        else CrashHandler.uploadLogsToDefaultServer();
                    }
                });

                if (startupCheck) {
                    // The automatic prompt needs a newer version, a download link, and a current
                    // timestamp past the deadline that showUpgradeDialog stores.
                    if (sysInit.IsNew == 1 && sysInit.DownloadLink != null
                            && BaseTools.getTimestamp() > SharedPreferencesTradeMgr.getLong(SharePrefs.prefsName, 0L)) {
                        downloadLink = sysInit.DownloadLink;
                        Log.d(TAG, "onShowData: responseSysInitialize.DownloadLink: " + sysInit.DownloadLink);
                        downloadVersion = sysInit.Version;
                        showUpgradeDialog(sysInit.Version);
                    }
                } else {
                    startupCheck = true;
                    // A manual check ignores the deadline; IsNew 0 reports that the version is
                    // current, while other values without a link show nothing.
                    if (sysInit.IsNew == 1 && sysInit.DownloadLink != null) {
                        downloadLink = sysInit.DownloadLink;
                        Log.d(TAG, "onShowData: responseSysInitialize.DownloadLink: " + sysInit.DownloadLink);
                        downloadVersion = sysInit.Version;
                        showUpgradeDialog(sysInit.Version);
                    } else if (sysInit.IsNew == 0) {
                        showHintDialog("版本升级", "当前版本已是最新", "确定");
                    }
                }


                //分服务器后，切换ip
                String domain = sysInit.SignalRServerDomain;
                // A null domain becomes the literal "error" and a toast is shown; that value is
                // still passed to initSignalR.
                if (domain == null) {
                    domain = "error";
                    Toast.makeText(this, "Socket address fail", Toast.LENGTH_LONG).show();
                } else if (domain.contains(";")) {
                    // Several servers are separated by ";" and one is picked by userId modulo
                    // their count.
                    String[] serverArr = domain.split(";");
                    // Example: "a;b;c" with userId 7 gives 7 % 3 = 1, so "b"; a guest with userId
                    // 0 always gets the first server.
                    int index = userId % serverArr.length;
                    domain = serverArr[index];
                }
                //交易页面存在时进行socket重连
                if (tradeFragment != null) tradeFragment.initSignalR(domain, TAG);


            }
            break;
            default:
        }
    }

    /**
     * Only LoginIn and GetSysInitialize failures are handled; other request types are ignored.
     */
    @Override
    public void onError(String errorString, int type, int err_code) {
        switch (type) {
            // A negative err_code leaves the user where they are with no prompt; zero or above
            // forces re-login.
            case AllRequestName.LoginIn:
                //服务器拒绝自动登录（网络异常时不处理）
                if (err_code >= 0) showLoginPrompt("提示", errorString, "确定");
                break;
            case AllRequestName.GetSysInitialize:
                // Passing null still lets the trade fragment set up its socket without a server
                // address from the reply.
                if (tradeFragment != null) tradeFragment.initSignalR(null, TAG);
                break;
            default:
        }
    }


    /*
    更新弹出框
     */
    protected void showUpgradeDialog(final String Version) {
        // Both buttons move the postponement deadline forward by updateInterval, so the automatic
        // check stays quiet until then either way.
        final HintDialog dialog = new HintDialog(this, "版本升级",
                "发现新版本：" + Version + ", 是否下载更新", "马上升级");
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                // The download itself starts only from onRequestPermissionsResult under request
                // code 18.
                ActivityCompat.requestPermissions(activity, permissions, 18);
                SharedPreferencesTradeMgr.putLong(SharePrefs.prefsName, BaseTools.getTimestamp() + updateInterval);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                SharedPreferencesTradeMgr.putLong(SharePrefs.prefsName, BaseTools.getTimestamp() + updateInterval);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
   权限检查
    */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The service starts only if the first permission was granted and a download link was
        // captured; anything else shows a denial toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 18) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && downloadLink != null) {
                Log.d(TAG, "启动下载服务");
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra("APK_URL", downloadLink);
                // downloadVersion and downloadLink were stored together from the same
                // GetSysInitialize reply.
                intent.putExtra("APK_VERSION", downloadVersion);
                intent.putExtra("NOTI_AFTER_DOWNLOAD", true);
                startService(intent);
            } else {
                Toast.makeText(getApplicationContext(), "PERMISSION_DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /*
    提示强制重新登录
     */
    protected void showLoginPrompt(String title, String message, String okBtn) {
        // Returns without showing anything when the activity is already finishing.
        if (isFinishing()) return;
        final HintDialog dialog = new HintDialog(this, title, message, okBtn);
        // Not cancelable, and both buttons do the same thing: open LoginActivity, clear all user
        // preferences and finish, so the prompt always ends the session.
        dialog.setCancelable(false);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                LoginActivity.start(MainActivity.this);
                SharedPreferencesUserMgr.clear();
                MainActivity.this.finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                LoginActivity.start(MainActivity.this);
                SharedPreferencesUserMgr.clear();
                MainActivity.this.finish();
            }
        });
        dialog.show();
    }

    /*设置密码弹出框*/
    public void showSettingPasswordDialog() {
        // Setting the password is done inside the dialog, which reports the server reply through
        // onPasswordSet.
        final SettingPasswordDialog dialog = new SettingPasswordDialog(MainActivity.this);
        dialog.setOnSettingPasswordBtnClickListener(new SettingPasswordDialog.OnDialogSettingPasswordBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onPasswordSet(SettingPasswordResponse responseBody) {
                // Status 100 shows the message and closes the dialog; any other status shows the
                // message and keeps the dialog open for another try.
                if (responseBody.Status == 100) {
                    MainActivity.this.showHintDialog("提示", responseBody.Message, "确定");
                    dialog.dismiss();
                } else {
                    MainActivity.this.showHintDialog("提示", responseBody.Message, "确定");
                }

            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                // Cancelling also closes this activity.
                MainActivity.this.finish();
            }
        });
        dialog.show();
    }

}
