/*
 * Runs the top-up screen. onCreate asks for two prompt messages and a blocked-window trade-time
 * list. A prompt that is a JSON array builds a grid of preset amounts plus a free-entry field, and
 * any other prompt text becomes the hint. The blocked-window check either shows a dialog that
 * finishes the screen or leads on to the open-window trade-time request. bookValueView is the
 * shared state: check boxes and the edit field write it, while the confirm button and the
 * payment-success event read it. A recharge response either shows a QR dialog for WeChat or hands
 * the returned address to an ACTION_VIEW intent.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.utils.ListUtils;
import com.valmevex.baofengtrade.baofengtrade.utils.UiUtil;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AddRecharge;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptMsgRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTranTime;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTranTimeLW;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseAddRecharge;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseTranTime;
import com.valmevex.baofengtrade.model.Entity.DataMD.SymbolTransTimeInfo;
import com.valmevex.baofengtrade.model.Entity.DataMD.SymbolTransTimeLWInfoDetail;
import com.valmevex.baofengtrade.model.EventBus.PaySuccessEvent;
import com.valmevex.baofengtrade.model.Utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopUpActivity extends BaseActivity implements NetworkView {

    /**
     * Holds the amount that will be submitted. Grid check boxes, the other-amount field and the
     * submit and analytics code all go through this view's text.
     */
    private TextView bookValueView;
    private TextView ensureButton;
    private TextView hintView;
    private GridView amountGridView;
    /**
     * Built on the first WeChat payment and reused for later ones, so the layout is inflated only
     * once.
     */
    private AlertDialog wechatPayDialog;
    /**
     * Set only when the dialog is first built, from that dialog's own layout. It stays null until
     * then.
     */
    private ImageView qrImageView;
    private RadioGroup payGroup;
    /**
     * Replaced whenever the adapter has to create a new field for the last grid cell.
     */
    private EditText otherAmountEdit;

    /**
     * 1表示微信支付，2表示支付宝支付
     */
    private int payType = 2;
    /**
     * payType is compared against these two values in onResult. Anything other than payTypeWeChat
     * takes the URL branch.
     */
    private final int payTypeWeChat = 1;
    private final int payTypeAli = 2;

    /**
     * Read once when the instance is constructed, with 0 when no value is stored. Every request
     * this screen sends uses it.
     */
    private int userId;
    /**
     * A fresh presenter is created for each request. Because setView(this) is called each time,
     * every response comes back through onResult or onError.
     */
    private PresenterServiceData presenter;

    /**
     * Counts three cells per row and rounds up, then adds 40dp per row plus one 10dp divider
     * between rows. For example, 7 cells give 7 / 3 = 2, and the remainder 1 raises that to 3
     * rows, so 3 × 40dp + 2 × 10dp = 140dp. The caller always passes at least two cells.
     */
    private int computeGridHeight(int gridItemCount) {
        int rowCount = gridItemCount / 3;
        if (gridItemCount % 3 != 0) {
            rowCount++;
        }
        int dividerHeight = (int) UiUtil.dpToPx(10f);
        return (int) UiUtil.dpToPx(40f) * rowCount + (rowCount - 1) * dividerHeight;
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, TopUpActivity.class);
    }

    /**
     * Runs before onCreate, so the user id is fixed for the whole life of this instance.
     */
    public TopUpActivity() {
        userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    }

    /**
     * The response arrives in onResult under GET_PROMPT_MSG. If sending throws, the exception is
     * only printed and no callback follows.
     */
    private void requestPromptMsg(int type) {
        GetPromptMsgRequest request = new GetPromptMsgRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.type = type;
        request.UserID = userId;

        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendGetPromptMsg(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text that cannot be parsed leaves amount at 0, so it counts as not positive. For example,
     * "12." parses to 12.0 and returns true, while "." returns false.
     */
    private boolean isPositiveAmount(CharSequence text) {
        double amount = 0;
        try {
            amount = Double.parseDouble(text.toString());
        } catch (Exception ignored) {
        }
        return amount > 0;
    }

    /**
     * Compares each box's label with the typed text exactly, as strings. Labels come from
     * String.valueOf(double), so "50" matches no "50.0" box and every visible box ends up
     * unchecked. Only children currently laid out in the grid are visited.
     */
    private void selectAmount(String amount) {
        final int childCount = amountGridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = amountGridView.getChildAt(i);
            if (child instanceof CheckBox) {
                if (TextUtils.equals(((CheckBox) child).getText(), amount)) {
                    ((CheckBox) child).setChecked(true);
                } else {
                    ((CheckBox) child).setChecked(false);
                }
            }
        }
    }

    @Override
    public void onResult(Object data, int requestCode) {
        // The request code decides which response type data is cast to.
        switch (requestCode) {
            case AllRequestName.GetAddRecharge:
                // Re-enables the confirm button that submitRecharge disabled, before the payment
                // step begins.
                restoreEnsureButton();

                ResponseAddRecharge body = (ResponseAddRecharge) data;
                // For WeChat, Services is loaded as a QR image. Otherwise it is opened as an
                // address.
                if (payType == payTypeWeChat) {
                    showWeChatPayDialog(body.Services);
                } else {
                    openUrl(body.Services);
                }
                break;
            case AllRequestName.GET_PROMPT_MSG:

                GetPromptResponse getPromptResponse = (GetPromptResponse) data;

                // Both prompt requests (types 11 and 1) land here. They are told apart only by
                // whether the text starts with '['.
                String msg = getPromptResponse.PromptMsg;
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.startsWith("[")) {//数组
                        Gson gson = new Gson();
                        List<Double> values = gson.fromJson(msg, new TypeToken<ArrayList<Double>>() {}.getType());
                        Log.d("TopUpActivity", "onShowData: " + values);
                        if (!ListUtils.isNullOrEmpty(values)) {
                            // Sizes the grid for the amounts plus one cell for the other-amount
                            // field. For example, 5 amounts give 6 cells, that is 2 rows, so 2 ×
                            // 40dp + 10dp = 90dp.
                            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    computeGridHeight(values.size() + 1));
                            ((LinearLayout.LayoutParams) lp).setMargins((int) UiUtil.dpToPx(16f),
                                    (int) UiUtil.dpToPx(9f), (int) UiUtil.dpToPx(16f), (int) UiUtil.dpToPx(9f));
                            amountGridView.setLayoutParams(lp);
                            // The grid shows the amounts in the reverse of the order the server
                            // sent them.
                            Collections.reverse(values);
                            BaseMoneyAdapter adapter = new BaseMoneyAdapter(values);
                            amountGridView.setAdapter(adapter);
                        }
                        // The loading indicator started in onCreate is hidden only on the array
                        // branch, even when the array is empty.
                        hideLoading();
                    } else {//字符串
                        hintView.setText(getPromptResponse.PromptMsg);
                    }
                }
                break;

            case AllRequestName.GetLsTranTimeLW:
                ResponseTranTime tranBody = (ResponseTranTime) data;

                // Becomes true when the current timestamp lies strictly inside any window whose
                // start and end are both nonzero. For example, with a window from 100 to 200 and a
                // current time of 150, the screen is blocked.
                boolean needStop = false;
                if (tranBody.TotalsNumber != 0) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<SymbolTransTimeLWInfoDetail>>() {
                    }.getType();
                    ArrayList<SymbolTransTimeLWInfoDetail> list = gson.fromJson(tranBody.DataList, type);
                    for (int i = 0; i < list.size(); i++) {
                        SymbolTransTimeLWInfoDetail window = list.get(i);
                        if (window.StartTime != 0 && window.EndTime != 0 && window.StartTime < BaseTools.getTimestamp() && BaseTools.getTimestamp() < window.EndTime) {
                            needStop = true;
                            break;
                        }
                    }
                }
                // The regular trade-time request is sent only when no blocked window applies. This
                // chains the two checks in that order.
                if (needStop) {
                    showHintDialog("提示", "当前时间不能进行充值操作", "退出");
                } else {
                    requestTradeTime();
                }
                break;

            case AllRequestName.GetLsTranTime:
                checkTradeTime(data);
                break;
        }
    }

    /**
     * Each call reloads the image URL into the same view and shows the dialog again.
     */
    private void showWeChatPayDialog(String url) {
        if (wechatPayDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_wechat_pay, null);
            builder.setView(view);

            builder.setPositiveButton("保存二维码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without storage permission, this tap only requests it with request code 1
                    // and saves nothing.
                    if (ContextCompat.checkSelfPermission(TopUpActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TopUpActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        try {
                            // If the image has not loaded, or is not a BitmapDrawable, this
                            // throws. The generic catch below then only logs the error.
                            Drawable drawable = qrImageView.getDrawable();
                            BitmapDrawable bd = (BitmapDrawable) drawable;
                            Bitmap bitmap = bd.getBitmap();
                            File imageFile = FileUtils.createImageFile("weChatPay");
                            // The success toast appears only when saveBitmap reports true. A false
                            // result is silent.
                            if (FileUtils.saveBitmap(bitmap, imageFile.getPath())) {
                                FileUtils.saveImageToGallery(TopUpActivity.this, imageFile.getPath());
                                Toast.makeText(TopUpActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // Only an IOException with exactly this message produces a toast. Any
                            // other IOException is dropped silently.
                            if ("open failed: EACCES (Permission denied)".equals(e.getMessage())) {
                                Toast.makeText(TopUpActivity.this, "图片保存失败,请开启存储权限", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            wechatPayDialog = builder.create();
            // The image view is looked up from the inflated dialog layout, so it exists only after
            // the first build.
            qrImageView = (ImageView) view.findViewById(R.id.image_view);
        }
        // RGB_565 stores 2 bytes per pixel and no alpha channel, half of the default ARGB_8888.
        Picasso
                .with(this)
                .load(url)
                .config(Bitmap.Config.RGB_565)
                .into(qrImageView);

        wechatPayDialog.show();
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onError(String msg, int requestCode, int errorCode) {
        // The two session-ended messages are compared literally and handed to the base class. Any
        // other error shows a dismiss-only dialog, and a failed recharge also re-enables the
        // confirm button.
        if (!msg.equals("登录失效，请重新登录") && !msg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")) {
            if (requestCode == AllRequestName.GetAddRecharge) {
                restoreEnsureButton();
            }
            showErrorDialog("提示", msg, "确定");
        } else {
            super.onError(msg, requestCode, errorCode);
        }
    }

    /**
     * Skipped while the activity is finishing, because its window is going away. Either button
     * only closes the dialog.
     */
    protected void showErrorDialog(String title, String msg, String btnTx) {
        if (isFinishing()) {
            return;
        }
        HintDialog dialog = new HintDialog(this, title, msg, btnTx);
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
    protected void showHintDialog(String title, String msg, String btnTx) {
        if (isFinishing()) {
            return;
        }
        HintDialog dialog = new HintDialog(this, title, msg, btnTx);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                handler.sendEmptyMessage(1);
            }
        });
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void initData() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // Needs the content view already set, which onCreate does first.
        bookValueView = (TextView) findViewById(R.id.tvBookValue);
        ensureButton = (TextView) findViewById(R.id.tvEnsureTopUp);
        hintView = (TextView) findViewById(R.id.tvTopupHint);
        payGroup = (RadioGroup) findViewById(R.id.pay_group);
        amountGridView = (GridView) findViewById(R.id.amount_grid_view);
    }

    @Override
    protected void onReload() {

        findViewById(R.id.imgVTopUpBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A decimal amount needs digits on both sides of one dot. "12." splits to ["12"]
                // and ".5" gives ["", "5"], so both are ignored without any dialog.
                if (bookValueView.getText().toString().contains(".")) {
                    String[] amount = bookValueView.getText().toString().split("\\.");
                    if (amount.length != 2 || amount[0].equals("") || amount[1].equals("")) {
                        return;
                    }
                }
                if (bookValueView.getText().toString().trim().length() == 0) {
                    showErrorDialog("提示", "单笔最小充值额度为：10.00元", "确定");
                    return;
                }

                // The edit field's input type limits entries to digits and a dot. A value such as
                // 9.99 is rejected with the minimum-amount dialog.
                if(Double.valueOf(bookValueView.getText().toString().trim())<10){
                    showErrorDialog("提示", "单笔最小充值额度为：10.00元", "确定");
                    return;
                }

                submitRecharge();
            }
        });

        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A payment choice re-enables the button and resets its text to the confirm label.
                switch (checkedId) {
                    case R.id.ali_pay:
                        payType = payTypeAli;
                        enableEnsureButton();
                        break;
                    case R.id.wechat_pay:
                        payType = payTypeWeChat;
                        enableEnsureButton();
                        break;
                }
            }
        });
    }

    /**
     * Asks for open trading windows with Type 3 and the current cycle. The answer arrives under
     * GetLsTranTime.
     */
    private void requestTradeTime() {
        LsTranTime request = new LsTranTime();
        request.UserID = userId;
        request.Type = 3;
        request.Cycle = BaseTools.getCycle();
        request.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendTranTime(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The blocked-window variant sends no Cycle. Its answer arrives under GetLsTranTimeLW.
     */
    private void requestTradeTimeLW() {
        LsTranTimeLW request = new LsTranTimeLW();
        request.UserID = userId;
        request.Type = 3;
        request.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendTranTimeLW(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This check is the reverse of the blocked-window one. Top-up is allowed only if some entry
     * reports isBetweenTransTime(false). A TotalsNumber of 0 or an empty list leaves istran false
     * and shows the exit dialog.
     */
    private void checkTradeTime(Object modal) {
        ResponseTranTime tranBody = (ResponseTranTime) modal;
        boolean istran = false;
        if (tranBody.TotalsNumber != 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SymbolTransTimeInfo>>() {
            }.getType();
            ArrayList<SymbolTransTimeInfo> list = gson.fromJson(tranBody.DataList, type);
            if (!ListUtils.isNullOrEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    istran = list.get(i).isBetweenTransTime(false);
                    if (istran) {
                        break;
                    }
                }
            }
        }
        if (!istran) {
            showHintDialog("提示", "当前时间不能进行充值操作", "退出");
        }
    }

    /**
     * The order is: content view, event registration, views, listeners, loading indicator, then
     * three requests whose answers come back through onResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        initData();
        initView();
        onReload();
        showLoading();
        requestPromptMsg(11);
        requestPromptMsg(1);
        requestTradeTimeLW();
    }

    /**
     * The button is disabled first so repeated taps send nothing while a request is pending. If
     * sending throws, no callback restores it. Money is the raw text of bookValueView, for example
     * "50.0" from a preset box.
     */
    private void submitRecharge() {
        disableEnsureButton();
        AddRecharge addRecharge = new AddRecharge();
        addRecharge.UserID = userId;
        addRecharge.Timestamp = BaseTools.getTimestamp();
        addRecharge.Money = bookValueView.getText().toString();
        addRecharge.PayType = payType;
        addRecharge.SysType = 1;
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendAddRecharge(addRecharge);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 1 finishes the activity. Message 2 expects a map of result fields, wraps it in
     * PayResult and toasts success or failure from its status.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finish();
                    break;

                case 2:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResultInfo();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(TopUpActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TopUpActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Single selection is kept by hand. Checking one box unchecks the other visible boxes, then
     * copies its Double tag into bookValueView, so a tag of 100.0 becomes "100.0". Unchecking
     * changes nothing, so the last amount stays.
     */
    private CheckBox createAmountCheckBox() {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setLayoutParams(createGridLayoutParams());
        checkBox.setBackgroundResource(R.drawable.selector_money_amount);
        checkBox.setButtonDrawable(null);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        checkBox.setTextColor(getResources().getColorStateList(R.color.selector_main_page_chart_radio_button_text_color));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    final int childCount = amountGridView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = amountGridView.getChildAt(i);
                        if (child instanceof CheckBox) {
                            if (buttonView != child) {
                                if (((CheckBox) child).isChecked()) {
                                    ((CheckBox) child).setChecked(false);
                                }
                            }
                        }
                    }

                    Log.d("TopUpActivity", "onCheckedChanged: buttonView.getTag(): " + buttonView.getTag());
                    bookValueView.setText(buttonView.getTag() + "");
                }
            }
        });
        return checkBox;
    }

    /**
     * The number input type with the decimal flag allows digits and a dot only. Its length is not
     * limited.
     */
    private EditText createOtherAmountEdit() {
        EditText editText = new EditText(this);
        editText.setLayoutParams(createGridLayoutParams());
        editText.setPadding(0, (int) UiUtil.dpToPx(2f), 0, 0);
        editText.setBackgroundResource(R.drawable.selector_money_amount);
        editText.setHint("其它金额");
        editText.setTextColor(getResources().getColorStateList(R.color.selector_main_page_chart_radio_button_text_color));
        editText.setHintTextColor(getResources().getColorStateList(R.color.selector_main_page_chart_radio_button_text_color));
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        return editText;
    }

    /**
     * Cells of a GridView need AbsListView.LayoutParams, here a fixed size of 100 by 34dp.
     */
    private ViewGroup.LayoutParams createGridLayoutParams() {
        return new AbsListView.LayoutParams((int) UiUtil.dpToPx(100), (int) UiUtil.dpToPx(34));
    }

    /**
     * Unlike restoreEnsureButton, this also resets the label to the confirm text.
     */
    private void enableEnsureButton() {
        ensureButton.setText("确定");
        ensureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_yellow_cycle));
        ensureButton.setTextColor(getResources().getColor(R.color.tc_yellow_bg_text));
        ensureButton.setClickable(true);
    }

    /**
     * Uses a flat colour instead of the rounded drawable, and blocks clicks until
     * restoreEnsureButton or enableEnsureButton runs.
     */
    private void disableEnsureButton() {
        ensureButton.setBackgroundColor(getResources().getColor(R.color.tc_dialog_top));
        ensureButton.setTextColor(getResources().getColor(R.color.tc_menu));
        ensureButton.setClickable(false);
    }

    private void restoreEnsureButton() {
        ensureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_yellow_cycle));
        ensureButton.setTextColor(getResources().getColor(R.color.tc_yellow_bg_text));
        ensureButton.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It reports the amount in cents, truncated toward zero, so
     * "50.0" is sent as 5000. The channel is always "wechat", and the screen then closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", "wechat");
        MobclickAgent.onEventValue(this, "charge", map, (int) (Double.valueOf(bookValueView.getText().toString().trim()) * 100));
        finish();
    }

    /**
     * Keeps its own copy of the amounts. Its count is one higher than the list, and the extra last
     * position is the other-amount field.
     */
    private class BaseMoneyAdapter extends BaseAdapter {
        List<Double> amounts = new ArrayList<>();

        BaseMoneyAdapter(List<Double> amounts) {
            this.amounts.addAll(amounts);
        }

        @Override
        public int getCount() {
            return amounts.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new field is built only when the recycled view is not already an EditText.
            // Otherwise the recycled field is returned unchanged.
            if (position == getCount() - 1) {
                if (!(convertView instanceof EditText)) {
                    otherAmountEdit = createOtherAmountEdit();
                    otherAmountEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }


                        @Override
                        public void afterTextChanged(Editable s) {
                            // Keeps at most two decimals by deleting the character just after the
                            // second decimal, so "1.234" becomes "1.23". The deletion fires this
                            // watcher again, and that second pass sees "1.23" and changes nothing.
                            // A leading dot (posDot == 0) is not trimmed.
                            String text = s.toString();
                            int posDot = text.indexOf(".");
                            if (posDot > 0) {
                                if (text.length() - posDot - 1 > 2) {
                                    s.delete(posDot + 3, posDot + 4);
                                }
                            }

                            // Checking a matching box fires that box's listener, which writes its
                            // own tag back into bookValueView.
                            bookValueView.setText(s.toString());
                            if (!TextUtils.isEmpty(s)) {
                                if (isPositiveAmount(s)) {
                                    selectAmount(s.toString());
                                }
                            }
                        }
                    });
                    // When the field is first created, the first preset is checked, and its
                    // listener puts that amount into bookValueView as the default.
                    final CheckBox child = ((CheckBox) amountGridView.getChildAt(0));
                    child.setChecked(true);
                    convertView = otherAmountEdit;
                }
            } else {
                // The label is String.valueOf(double), so 50 shows as "50.0". The tag keeps the
                // Double that the check listener copies out.
                double displayValue = amounts.get(position);

                CheckBox checkBox;
                if (convertView instanceof CheckBox) {
                    checkBox = ((CheckBox) convertView);
                } else {
                    checkBox = createAmountCheckBox();
                }
                checkBox.setText(String.valueOf(displayValue));
                checkBox.setTag(displayValue);
                convertView = checkBox;
            }
            return convertView;
        }
    }
}
