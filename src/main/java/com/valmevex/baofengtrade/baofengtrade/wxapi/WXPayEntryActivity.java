/*
 * Shows the outcome of a WeChat payment. onCreate inflates the result layout, binds the two labels
 * and lets the SDK pass the launching intent to onResp. For a pay response, success is posted on
 * the default EventBus. In both outcomes a java.util.Timer is started, and its background ticks
 * are forwarded as messages to countdownHandler on the main thread. The handler updates the
 * seconds label and closes the screen once the count reaches zero.
 */
package com.valmevex.baofengtrade.baofengtrade.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.EventBus.PaySuccessEvent;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**微信支付回调界面*/
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Seconds left before the screen closes; each timer tick lowers it by one and it never drops
	 * below zero.
	 */
	private int countdown = 5;
	private Timer timer;
	private TextView secondText;
	private TextView payStateText;

	private void initViews() {
		secondText = (TextView) findViewById(R.id.tvSecond);
		payStateText = (TextView) findViewById(R.id.tvPayState);
	}

	private void startCountdown() {

		timer = new Timer();//Timer 类是一种线程设施；
		// 用来实现在后台线程执行任务的调度。TimerTask 中定义了要执行的任务。

		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				countdownHandler.sendMessage(msg);
			}
		};
		// The first tick comes after 1000 ms and the rest every 1000 ms after that. Starting from
		// 5 the label reads 4, 3, 2, 1, 0, and the fifth tick finishes the activity.
		timer.schedule(task, 1000, 1000);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_results);

		// Must run before onResp, which writes to payStateText.
		initViews();

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only replaces the stored intent; handleIntent is not called again here.
		setIntent(intent);
	}

	private IWXAPI wxApi;

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				EventBus.getDefault().post(new PaySuccessEvent(1));//支付成功发送EventBus广播
				startCountdown();
				payStateText.setText("支付成功");
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			} else {
				startCountdown();
				payStateText.setText("支付失败");
				Toast.makeText(this, "支付退出", Toast.LENGTH_SHORT).show();
			finish();
			}
		}
	}

	

	/**
	 * Created during field initialisation on the main thread, so the no-argument Handler binds to
	 * the main Looper and handleMessage may update views.
	 */
	Handler countdownHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (countdown != 0) {
				countdown--;
			}

			secondText.setText(StringUtils.toStringOrEmpty(countdown));
			if (countdown == 0 || countdown==5) {
				finish();
				timer.cancel();

			}
			super.handleMessage(msg);
		}

	};

}
