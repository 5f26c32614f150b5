/*
 * Shows the signed-in user's profile settings from values kept in SharedPreferencesUserMgr, and
 * lets the user pick a birthday, open the address list or change the password. onCreate runs
 * initData, initView and onReload in that order. initData sends the address-list request, initView
 * binds the views and fills in the nickname, sex, phone, birthday and avatar, and onReload
 * attaches the click listeners. The address request is sent again on every onResume. The presenter
 * reports back through onResult, which shows the default address, or through onError.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.user.UpdatePasswordActivity;
import com.valmevex.baofengtrade.baofengtrade.view.DateChooseDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetAddressListRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetAddressListResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppDetailsAddressInfo;
import com.valmevex.baofengtrade.model.Utils.PicassoUtils;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener,NetworkView{
    private TextView nicknameText;
    private TextView sexText;
    private TextView birthText;
    private TextView addressText;
    private TextView phoneText;
    private TextView vouchersBackView;
    private ImageView headImage;
    private String tag=SettingActivity.class.getSimpleName();
    private int pageSize=10;
    private PresenterServiceData presenter;
    /**
     * Read once when the activity object is built, with 0 when no UserID is stored, so a later
     * change to the stored ID does not reach this instance.
     */
    private int userId= SharedPreferencesUserMgr.getInt("UserID",0);
    List<String> addressList=new ArrayList<>();
    /**
     * Used when opening the password screen; onActivityResult closes this screen only when that
     * screen answers this code with result code 111.
     */
    private static final int REQUEST_CODE = 110;
    private RelativeLayout updatePasswordLayout;
    private RelativeLayout birthLayout,addressLayout,imageLayout;
    private DateChooseDialog dateDialog;
    /**
     * 启动方式
     */
    public static void start(Context activity) {
        activity.startActivity(createIntent(activity));
    }
    private static Intent createIntent(Context activity) {
        return new Intent(activity, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initData();
        initView();
        onReload();
    }
    //生日选择器
    private void showDateChooser() {
        // Builds a new DateChooseDialog on each call and shows nothing once the activity is
        // finishing. Confirming writes the chosen date to birthText and closes the dialog, the
        // today button writes today's date but leaves the dialog open, and cancel only closes it.
        // The date is only shown here; it is not written back to SharedPreferencesUserMgr.
        if (!this.isFinishing()) {
            dateDialog = new DateChooseDialog(this);
            dateDialog.setOnNoClickListener("取消", new DateChooseDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dateDialog.dismiss();
                }
            });
            dateDialog.setOnYesClickListener("确定", new DateChooseDialog.onYesOnclickListener() {
                @Override
                public void onYesClick(String date) {
                    birthText.setText(date);
                    dateDialog.dismiss();
                }
            });
            dateDialog.setOnTodayClickListener("今天", new DateChooseDialog.onTodayClickListener() {
                @Override
                public void onTodayClick(String today) {
                    birthText.setText(today);
                }
            });
            dateDialog.show();
        }
    }
    @Override
    protected void initData() {
        loadAddressList();
    }

    @Override
    protected void initView() {
        birthLayout= (RelativeLayout) findViewById(R.id.rlSettingBirth);
        addressLayout= (RelativeLayout) findViewById(R.id.rlSettingAddress);
        imageLayout= (RelativeLayout) findViewById(R.id.setting_item_image);
        birthText= (TextView) findViewById(R.id.tvBirthSetting);
        vouchersBackView= (TextView) findViewById(R.id.tvVouchersBack);
        nicknameText= (TextView) findViewById(R.id.tvNickName);
        addressText= (TextView) findViewById(R.id.tvAddress);
        headImage= (ImageView) findViewById(R.id.ivHead);
        sexText= (TextView) findViewById(R.id.tvSex);
        updatePasswordLayout= (RelativeLayout) findViewById(R.id.rlUpdatePassword);
        // Shows the stored Birthday, or the prompt text when none is stored.
        birthText.setText(SharedPreferencesUserMgr.getString("Birthday","请设置生日"));
        phoneText= (TextView) findViewById(R.id.tvPhoneSetting);
        // The nickname falls back in order: NickName if it is not empty, else TrueName if it is
        // not empty, else 游客. An empty stored string counts as unset.
        if(SharedPreferencesUserMgr.getString("NickName","").equals("")){
            if(SharedPreferencesUserMgr.getString("TrueName","").equals("")){
                nicknameText.setText("游客");
            }else{
                nicknameText.setText(SharedPreferencesUserMgr.getString("TrueName",""));
            }
        }else{
            nicknameText.setText(SharedPreferencesUserMgr.getString("NickName",""));
        }
        // Sex defaults to 2 when it is unset, so any value other than 0 or 1, including a missing
        // one, shows 暂无数据.
        if(SharedPreferencesUserMgr.getInt("Sex",2)==0){
            sexText.setText("女");
        }else if(SharedPreferencesUserMgr.getInt("Sex",2)==1){
            sexText.setText("男");
        }else{
            sexText.setText("暂无数据");
        }
        String phoneNum;
        // A non-empty stored Phone is shown through StringUtils.maskString with 3 and 7; an empty
        // or missing one shows 未绑定手机 instead.
        if(SharedPreferencesUserMgr.getString("Phone",
                "").length()!=0){
            phoneNum= StringUtils.maskString(SharedPreferencesUserMgr.getString("Phone",
                "") , 3, 7);}else{
            phoneNum="未绑定手机";
        }
        phoneText.setText(phoneNum);
        PicassoUtils.loadImageWithPlaceholder(this,SharedPreferencesUserMgr.getString("Avatar",""),
                R.drawable.default_avatar,headImage);
    }

    /**
     * Asks for the first page (StartIndex 1) of up to pageSize, which is 10, addresses for userId,
     * stamped with a fresh timestamp. The request goes through a new PresenterServiceData bound to
     * this view. An exception thrown while sending is printed and not rethrown.
     */
    public void loadAddressList(){
        GetAddressListRequest request=new GetAddressListRequest();
        request.PageSize = pageSize;
        request.UserID = userId;
        request.Timestamp = BaseTools.getTimestamp();
        request.StartIndex = 1;
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendGetAddressList(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected  void onReload(){
        findViewById(R.id.rlBack).setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        vouchersBackView.setOnClickListener(this);
        updatePasswordLayout.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == 111) {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both rlBack and tvVouchersBack close the screen. The password screen is opened for a
        // result so that onActivityResult can close this one after it.
        switch (v.getId()){
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvVouchersBack:
                finish();
                break;
            case R.id.rlSettingBirth:
                showDateChooser();
                break;
            case R.id.rlSettingAddress:
                AddressActivity.start(this);
                break;
            case R.id.rlUpdatePassword:
                Intent intent=new Intent(this, UpdatePasswordActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the address list each time the screen comes back to the front, so an address
        // changed in AddressActivity shows up here.
        loadAddressList();
    }

    @Override
    public void onError(String error, int reqCode, int errCode) {
        // The two exact messages for an expired login or a login from another place go on to
        // BaseActivity.onError; any other error text is shown in a hint dialog.
        if(!error.equals("登录失效，请重新登录")&!error.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")){
            showHintDialog("提示",error,"确定");
        }else{
            super.onError(error, reqCode, errCode);
        }
    }
    @Override
    public void onResult(Object result, int reqCode) {
        GetAddressListResponse response= (GetAddressListResponse) result;
        Gson gson = new Gson();
        // The address list in the response is parsed with Gson into AppDetailsAddressInfo objects.
        List<AppDetailsAddressInfo> addresses = gson.fromJson(response.
                AppDetailsAddressInfo, new TypeToken<List<AppDetailsAddressInfo>>() {}.getType());
        // Shows the DetailAddress of the first entry whose IsDefault is 1. A null or empty list,
        // or a list with no default, shows the set-address prompt. For example, IsDefault values
        // [0,1,1] show the second entry.
        if(addresses!=null&&addresses.size()!=0){
            for(int i=0;i<addresses.size();i++){
                if(addresses.get(i).IsDefault==1){
                    addressText.setText(addresses.get(i).DetailAddress);
                    return;
                }
            }
            addressText.setText("请设置收货地址");
            return;
        }else{
            addressText.setText("请设置收货地址");
        }
    }
}
