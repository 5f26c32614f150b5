/*
 * Shows a date picker dialog that keeps the chosen day as a year-month-day string and mirrors it
 * into a text view. On confirm, it sends that string to the server as a birthday and then hands it
 * to the caller's yes listener. The picker, the today button and the server reply all share
 * selectedDate, so the value saved in onResult is whatever is selected when the reply arrives. The
 * views exist only after show() triggers onCreate, so views and listeners are set up there, while
 * callers register their callbacks beforehand.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.BirthdayRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.BirthdayResponse;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框
 */
public class DateChooseDialog extends AlertDialog implements NetworkView{

    private onNoOnclickListener noClickListener;

    private onYesOnclickListener yesClickListener;
    private onTodayClickListener todayClickListener;
    private final Context context;
    private String title;

    /**
     * 1. 取消按钮点击事件监听
     */

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * 2. 设置今日日期点击事件监听
     *
     *  today 日期
     */
    public interface onTodayClickListener {
        void onTodayClick(String today);
    }
    /**
     * 3. 设置完成点击事件监听
     */
    public interface onYesOnclickListener {
        void onYesClick(String date);
    }

    public interface onDateChangeListener{

    }




    // 1.定义相关的控件和变量
    private DatePicker datePicker;
    private TextView cancelText; // 取消
    private TextView todayText; // 今日日期
    private TextView okText; // 完成

    private Calendar calendar; // 日历
    /**
     * month holds the calendar month as 1 to 12, one more than Calendar.MONTH, so every call into
     * the DatePicker subtracts 1 again.
     */
    private int year;
    private int month;
    private int day;

    /**
     * There is no zero padding, so single-digit months and days stay single digits: month 3 and
     * day 9 give year-3-9. The same string is parsed in submit and saved in onResult.
     */
    private String selectedDate; // 选中的日期
    private String todayDate; // 今日日期

    private TextView timeText;

    private PresenterServiceData presenter;

    /**
     * Read once when the dialog is constructed, defaulting to 0 when no UserID is stored; submit
     * sends this value.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID",0);

    public DateChooseDialog(Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity, because it is cast here and showHint later asks it
        // whether it is finishing; any other context throws ClassCastException.
        this.activity = (Activity) context;
    }
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) { // 在show()后被执行
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_date);
        // initViews must run first because initListeners attaches handlers to the views it looks
        // up.
        initViews();
        initListeners();

    }

    /**
     * 2. 初始化各个控件
     */
    private void initViews() {
        datePicker = (DatePicker) findViewById(R.id.dpDatePick); // 日期选择器
        cancelText = (TextView) findViewById(R.id.tvCancel); // 取消
        todayText = (TextView) findViewById(R.id.tvToday); // 获取当前日期

        calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE); // 日历
        timeText = (TextView) findViewById(R.id.time);
        okText = (TextView) findViewById(R.id.tvOk);

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January gives 0 and month becomes 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);

        todayDate = year + "-" + month + "-" + day ;
        // Until the user touches the picker or the today button, confirming submits today's date.
        selectedDate = todayDate;
        todayText.setOnClickListener(new View.OnClickListener() {
            // 如果是点击当前日期,则将今日日期赋值给选中日期
            @Override
            public void onClick(View v) {
                timeText.setText(todayDate);
                selectedDate = todayDate;
            }
        });
        // The picker starts on today and rewrites selectedDate and the time label on every change;
        // monthOfYear is 0-based, hence the +1.
        datePicker.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                selectedDate = year + "-" + (monthOfYear + 1) + "-"
                        + dayOfMonth ;
                timeText.setText(selectedDate);
            }
        });
    }
    /**
     * 3. 初始化各个控件的监听事件
     */
    private void initListeners() {
        // 如果是点击当前日期,则将今日日期赋值给选中日期
        todayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole today action, including resetting the picker, happens only when a
                // today listener is registered.
                if (todayClickListener != null) {
                    todayClickListener.onTodayClick(todayDate);
                    timeText.setText(todayDate);
                    selectedDate = todayDate;
                    // init moves the picker back to the stored today fields, and passing the
                    // change listener again keeps later picker changes flowing into selectedDate.
                    datePicker.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                            selectedDate = year + "-" + (monthOfYear + 1) + "-"
                                    + dayOfMonth ;
                            timeText.setText(selectedDate);
                        }
                    });
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noClickListener != null) {
                    noClickListener.onNoClick();
                }
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a yes listener the confirm button neither submits nor reports. With one,
                // the request is sent first and the caller gets selectedDate at once, without
                // waiting for the server's reply.
                if (yesClickListener != null) {
                    submit();
                    yesClickListener.onYesClick(selectedDate);
                }
            }
        });
    }

    /**
     * 请求网络，提交修改后的生日
     */
    public void submit(){
        // The date string is given a midnight time, parsed, and narrowed to int for the request.
        // Any exception, such as a parse failure, is printed and swallowed, so nothing is sent and
        // submit itself reports nothing.
        try {
            BirthdayRequest request = new BirthdayRequest();
            request.UserID = userId;
            request.Timestamp = BaseTools.getTimestamp();
            request.Birthday = (int) StringUtils.parseDateTime(selectedDate + " 00:00:00");
            // A new presenter is created for each submit with this dialog registered as its view,
            // so the reply can come back through onResult or onError.
            presenter = new PresenterServiceData(context);
            presenter.setView(this);
            presenter.sendBirthday(request);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * 4. 设置对话框取消按钮的点击事件
     * @param title 标题
     *
     */
    public void setOnNoClickListener(String title, onNoOnclickListener onNoOnclickListener) {

        // A null title leaves any title set by an earlier setter in place; all three setters share
        // the one title field.
        if (title != null) {
            this.title = title;
        }
        this.noClickListener = onNoOnclickListener;
    }

    /**
     * 5. 设置对话框中间日期点击事件
     * @param title 标题
     *
     */
    public void setOnTodayClickListener(String title, onTodayClickListener onTodayClickListener) {
        if (title != null) {
            this.title = title;
        }
        this.todayClickListener = onTodayClickListener;
    }

    /**
     * 6. 设置对话框右侧按钮点击事件
     * @param title 标题
     *
     */
    public void setOnYesClickListener(String title, onYesOnclickListener onYesclickListener) {
        if (title != null) {
            this.title = title;
        }
        this.yesClickListener = onYesclickListener;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // The value saved is selectedDate as it stands when the reply arrives, not a field of the
        // reply.
        BirthdayResponse response = (BirthdayResponse)result;
        // 本地保存生日
        SharedPreferencesUserMgr.putString("Birthday",selectedDate);

    }

    @Override
    public void onError(String msg, int requestID, int statusCode) {
        // The server's message is shown as is in a one-button hint.
        showHint("提示",msg,"确定");
    }

    protected void showHint(String title, String hint, String confirm) {
        // No hint is created once the host activity is finishing, so no dialog is attached to a
        // window that is going away.
        if (!activity.isFinishing()){
            final HintDialog hintDialog = new HintDialog(context, title, hint, confirm);
            hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    hintDialog.dismiss(); // 退出对话框
                }

                @Override
                public void onCancel() {
                    hintDialog.dismiss();
                }
            });
            hintDialog.show(); // 弹出对话框
        }
    }
}
