/*
 * Shows the signed-in user's account screen. It reads the user id, client id, name and avatar from
 * shared preferences, and it wires each row to open another screen. While the fragment is resumed,
 * it polls the server every ten seconds for the balance and the limited-trade totals. Each request
 * builds a new PresenterServiceData with this fragment as its view, so every reply comes back
 * through onResult or onError, keyed by an AllRequestName constant. onActivityCreated must run
 * before any request or click that uses activity. When a client id is stored, exit unbinds it
 * first and logs out only after the unbind reply arrives.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.Message.MyMessageActivity;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.trade.BannerActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.BillDetailActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.CouponActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.HistoricalRecordActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.MyBankActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.SettingActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TopUpActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TradeRuleActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TransactionRecordsActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.WaiterActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.WithdrawalActivity;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTradingLimited;
import com.valmevex.baofengtrade.model.Entity.DataMD.MessageNotReadRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MessageNotReadResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseLsTradingLimited;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseUserBalance;
import com.valmevex.baofengtrade.model.Entity.DataMD.UnBindClient;
import com.valmevex.baofengtrade.model.Entity.DataMD.UserBalance;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTradingLimitedInfo;
import com.valmevex.baofengtrade.model.Utils.EncryptUtil;
import com.valmevex.baofengtrade.model.Utils.PicassoUtils;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;

@Deprecated
public class MineFragment extends BaseFragment implements NetworkView {
	private TextView assetView;
	private TextView limitCountView;
	private TextView limitMoneyView;
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView transIdView;
	private TextView messageCountView;

	private View rootView;
	private MainActivity activity;

	private String TAG = "MineFragment";

	private int userId;
	private String cid;

	private PresenterServiceData presenter;

	/**
	 * The user id and cid are read once, when the fragment is constructed, so a later change in
	 * preferences is not seen by this instance.
	 */
	public MineFragment() {
		userId = SharedPreferencesUserMgr.getInt("UserID", 0);
		cid = SharedPreferencesTradeMgr.getString("Cid", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root gets no layout params from container.
		rootView = inflater.inflate(R.layout.fragment_mine2, null);

		initViews();
		rootView.findViewById(R.id.tvTopUp).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						TopUpActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.tvWithDraw).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						WithdrawalActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.llMyVoucher).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						CouponActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.llHistoricalRecord).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						HistoricalRecordActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.llTransactionRecord).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						TransactionRecordsActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.ivSetting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						SettingActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.llMyBankCard).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						MyBankActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.llBillRecorder).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						BillDetailActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.llAboutUs).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						TradeRuleActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.llCheckVersion).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// This relies on activity having been set in onActivityCreated.
						activity.recheckVersion();
					}
				});
		rootView.findViewById(R.id.llMyMessage).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						MyMessageActivity.start(getContext(), "");
					}
				});
		rootView.findViewById(R.id.llExit).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Turns off the presenter-wide static loginDialogEnabled flag before the
						// unbind or logout runs; nothing in this file sets it back.
						PresenterServiceData.loginDialogEnabled = false;
						// An empty cid means there is no client to unbind, so logout runs at once;
						// otherwise logout waits for the UnBindClient reply in onResult.
						if (!cid.equals("")) {
							unbindClient();
						} else {
							logout();
						}
					}
				});
		rootView.findViewById(R.id.llWaiter).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						WaiterActivity.start(getContext());
					}
				});
		rootView.findViewById(R.id.llShop).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						openPointsMall();
					}
				});

		nicknameView = (TextView) rootView
				.findViewById(R.id.tvFragmentMineNickname);
		// When TrueName is empty, the numeric Login value is shown instead, for example "0" if
		// none is stored.
		String trueName = SharedPreferencesUserMgr.getString("TrueName", "");
		if (trueName.length() != 0) {
			nicknameView.setText(trueName);
		} else {
			nicknameView.setText(StringUtils.toStringOrEmpty(SharedPreferencesUserMgr.getInt(
					"Login", 0)));
		}
		// Without a points-mall URL the shop row is made INVISIBLE, so it keeps its space, and it
		// is also made unclickable.
		if (SharedPreferencesTradeMgr.getString("PointsMallUrl", "").equals("")) {
			rootView.findViewById(R.id.llShop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.llShop).setClickable(false);
		}
		return rootView;
	}

	/**
	 * 打开积分商城
	 */
	private void openPointsMall() {
		// Signs the link: the string "time=T&userid=U" plus a fixed suffix is MD5-hashed and
		// upper-cased. For example, T=1000 and U=5 hash "time=1000&userid=5" followed by that
		// suffix.
		ShopMineMsg msg = new ShopMineMsg();
		String url = SharedPreferencesTradeMgr.getString("PointsMallUrl", "");
		msg.time = String.valueOf(BaseTools.getTimestamp());
		msg.userId = String.valueOf(userId);
		StringBuilder builder = new StringBuilder();
		builder.append("time=");
		builder.append(msg.time);
		builder.append("&userid=");
		builder.append(msg.userId);
		builder.append("SIGN_SALT_PLACEHOLDER");
		String sign = EncryptUtil.md5(builder.toString());
		msg.sign = sign.toUpperCase();
		// The URL is extended and opened only when the sign is 32 characters long; otherwise the
		// click does nothing. The parameters are appended starting with '&', directly after the
		// stored URL.
		if (msg.sign.length() == 32) {
			url +=   "&userid=" + msg.userId+ "&time=" + msg.time + "&sign=" + msg.sign;
			BannerActivity.open(activity,  url);
		}

	}

	/**
	 * Besides binding the views, this schedules the first refresh 10 seconds after the view is
	 * created.
	 */
	private void initViews() {
		assetView = (TextView) rootView.findViewById(R.id.tvFragmentMineAssert);
		limitCountView = (TextView) rootView.findViewById(R.id.tradeLimitCount);
		limitMoneyView = (TextView) rootView.findViewById(R.id.tradeLimitMoney);
		messageCountView = (TextView) rootView
				.findViewById(R.id.tvMessageCount);
		avatarView = (ImageView) rootView
				.findViewById(R.id.imgVFrgmentMineAvatar);
		transIdView = (TextView) rootView.findViewById(R.id.tvTransID);
		transIdView.setText(StringUtils.toStringOrEmpty(SharedPreferencesUserMgr.getInt("Login",
				0)));
		PicassoUtils.loadImageWithPlaceholder(getContext(),
				SharedPreferencesUserMgr.getString("Avatar", ""),
				R.drawable.default_avatar, avatarView);
		// onResume removes this callback and posts it again, so only one refresh stays pending.
		handler.postDelayed(refreshRunnable, 10000);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * refreshRunnable runs on that thread.
	 */
	Handler handler = new Handler();

	/**
	 * Each run requests the balance and the limited trades, then reposts itself 10 s later. The
	 * loop only stops when onPause clears the handler. The message count is not polled here; it
	 * refreshes only on resume.
	 */
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			requestBalance();
			requestTradingLimited();
			handler.postDelayed(this, 10000);
		}
	};

	/**
	 * 请求余额
	 */
	private void requestBalance() {
		// The new presenter replaces the one in the shared field. The reply arrives in onResult as
		// GET_USER_BALANCE, and an exception from the send is only printed, leaving the view
		// unchanged.
		UserBalance request = new UserBalance();
		request.UserID = userId;
		request.Timestamp = BaseTools.getTimestamp();
		presenter = new PresenterServiceData(activity);
		presenter.setView(this);
		try {
			presenter.sendUserBalance(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解绑
	 */
	private void unbindClient() {
		// The reply comes back as UnBindClient, in onResult on success and in onError on failure.
		UnBindClient request = new UnBindClient();
		request.ClientID = cid;
		request.UserID = userId;
		request.Timestamp = BaseTools.getTimestamp();
		presenter = new PresenterServiceData(activity);
		presenter.setView(this);
		try {
			presenter.sendUnBindClient(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		// Clears all stored user preferences and resets isFirst to false. It then starts the login
		// screen before finishing the host activity.
		SharedPreferencesUserMgr.clear();
		SharedPreferencesTradeMgr.putBoolean("isFirst", false);
		LoginActivity.start(getContext());
		getActivity().finish();
	}

	/**
	 * Holds the three string values used to build the points-mall link.
	 */
	class ShopMineMsg {
		String userId;
		String sign;
		String time;
	}

	/**
	 * 请求限价交易
	 */
	private void requestTradingLimited() {

		LsTradingLimited request = new LsTradingLimited();
		request.UserID = userId;
		// Login is read fresh from preferences on every call, unlike userId.
		request.Login = SharedPreferencesUserMgr.getInt("Login", 0);
		request.Timestamp = BaseTools.getTimestamp();

		presenter = new PresenterServiceData(activity);
		presenter.setView(this);
		try {
			presenter.sendTradingLimited(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a MainActivity, or this cast throws ClassCastException.
		this.activity = (MainActivity) getActivity();
	}

	@Override
	public void onResult(Object result, int what) {
		switch (what) {
		case AllRequestName.GET_USER_BALANCE:
			assetView.setText(StringUtils.formatPrice(((ResponseUserBalance) result).Balance));
			break;
		case AllRequestName.GetLsTradingLimited:
			ResponseLsTradingLimited responseLsTradingLimited = (ResponseLsTradingLimited) result;
			// DataList holds a JSON string, which Gson parses into the list of limited-trade
			// entries.
			ArrayList<AppTradingLimitedInfo> limitedInfoList = new Gson()
					.fromJson(responseLsTradingLimited.DataList, new TypeToken<ArrayList<AppTradingLimitedInfo>>() {
					}.getType());
			// An empty list shows a count of 0 and "0.00元" and skips TotalsNumber.
			if (limitedInfoList.size() == 0) {
				limitCountView.setText("0");
				limitMoneyView.setText("0.00元");
				return;
			}
			// The count comes from the server's TotalsNumber, while the amount is summed here from
			// each entry's Amount string. For example, "10.5" and "4.5" give 15.0.
			limitCountView.setText(StringUtils.toStringOrEmpty(responseLsTradingLimited.TotalsNumber));
			int size = limitedInfoList.size();
			double hold = 0;
			for (int i = 0; i < size; i++) {
				hold += Double.valueOf(limitedInfoList.get(i).Amount);
			}
			limitMoneyView.setText(StringUtils.formatPrice(hold));
			break;
		case AllRequestName.GET_MESSAGE_NOT_READ:
			MessageNotReadResponse notReadResponse = (MessageNotReadResponse) result;
			// The badge is hidden for a null reply or zero. A count of 100 or more shows "99+", so
			// 120 gives "99+" and 7 gives "7".
			if (notReadResponse != null && notReadResponse.Number != 0) {
				messageCountView.setVisibility(View.VISIBLE);
				if (notReadResponse.Number >= 100) {
					messageCountView.setText("99+");
				} else {
					messageCountView.setText(
							StringUtils.toStringOrEmpty(notReadResponse.Number));
				}
			} else {
				messageCountView.setVisibility(View.GONE);
			}
			break;
		case AllRequestName.UnBindClient:
			// A successful unbind completes the exit path started by the exit row.
			logout();
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(String errorMsg, int what, int errorId) {
		// These two exact messages produce no toast and no resend. Any other error is toasted, and
		// a failed unbind with errorId 1 sends the unbind again; each further reply of that kind
		// triggers another send.
		if (errorMsg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")
				|| errorMsg.equals("登录失效，请重新登录")) {
		} else {
			Toast.makeText(MyApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
			switch (what) {
			case AllRequestName.UnBindClient:
				if (errorId == 1) {
					unbindClient();
				}
				break;
			}
		}
	}

	/** 请求消息条数 */
	public void requestMessageCount() {
		// This is public and, unlike balance and limits, runs only from onResume and not from the
		// polling loop.
		MessageNotReadRequest request = new MessageNotReadRequest();
		request.UserID = userId;
		request.Timestamp = BaseTools.getTimestamp();
		presenter = new PresenterServiceData(activity);
		presenter.setView(this);
		try {
			presenter.sendMessageNotRead(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume all three values are fetched immediately, without waiting for the first poll.
		requestBalance(); // 请求余额
		requestTradingLimited(); // 请求限价交易方案
		requestMessageCount(); // 请求消息条数
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, 10000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passing null removes every callback and message on the handler, which stops the refresh
		// loop.
		handler.removeCallbacksAndMessages(null);
	}


}
