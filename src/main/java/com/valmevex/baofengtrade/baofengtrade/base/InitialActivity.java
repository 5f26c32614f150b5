/*
 * Splash screen shown at launch. It fades in a cached ad image if a usable one exists and counts
 * down two seconds with a Timer. The Timer ticks on a background thread and only posts messages to
 * a main-thread Handler, which updates the label and routes on. On first launch it routes to the
 * guide pages, and afterwards to MainActivity.
 */
package com.valmevex.baofengtrade.baofengtrade.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valmevex.baofengtrade.appbase.crush.crushTool.LogUtils;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Utils.ApkUtils;
import com.valmevex.baofengtrade.model.Utils.FileUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class InitialActivity extends Activity {
    private ImageView adImageView;
    private FrameLayout rootLayout;
    public static String adImageUrl = "http://image.baidu.com/search/down?tn=download&word=download&ie=utf8&fr=detail&url=http%3A%2F%2Fimg002.21cnimg.com%2Fphotos%2Falbum%2F20160326%2Fm600%2FB920004B5414AE4C7D6F2BAB2966491E.jpeg&thumburl=http%3A%2F%2Fimg1.imgtn.bdimg.com%2Fit%2Fu%3D3610898955%2C1689152510%26fm%3D23%26gp%3D0.jpg";
    private TextView skipTimeView;
    private String TAG = InitialActivity.class.getSimpleName();
    private Timer countdownTimer;
    /**
     * Created as a field during construction on the main thread, so its messages are handled
     * there. 1 opens MainActivity, 3 opens the guide pages, and 4 is one countdown tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(InitialActivity.this, MainActivity.class));
                    finish();
                    break;
                case 3:
                    LinkPageActivity.start(InitialActivity.this);
                    finish();
                    break;
                case 4:
                    if (countdown != 0) {
                        countdown--;
                    }
                    skipTimeView.setText(countdown + "s" + "跳过");
                    // With countdown at 2, the first tick shows "1s跳过" and the second shows "0s跳过"
                    // and then reaches this branch. That is about two seconds after start.
                    if (countdown == 0) {
                        countdown = 2;
                        jumpToNextPage();
                        skipTimeView.setText("跳转中");
                        // Stops further ticks so navigation is requested only once.
                        countdownTimer.cancel();
                    }
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private void jumpToNextPage() {
        // A missing "isFirst" key counts as a first launch. LinkPageActivity writes it false.
        if (SharedPreferencesTradeMgr.getBoolean("isFirst", true)) { //如果用户第一次登入App
            // The route goes through the handler even with no delay, so it runs after the current
            // tick returns and "跳转中" is already set.
            handler.sendEmptyMessageDelayed(3, 0);
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    private void loadAdImage(String ActivityImgUrl, String path) {

        File appDir = FileUtils.getStorageDir(this);

        final File file = new File(appDir.getAbsolutePath() + "guanggao.jpg");

        if (file.exists()) {//如果文件存在
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header. A file that fails to decode leaves outWidth and
            // outHeight at -1, which marks it as damaged.
            options.inJustDecodeBounds = true; // 不返回图片
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            boolean mCancel = options.mCancel;
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            if (mCancel || outWidth == -1 || outHeight == -1) { //判断该文件是否损坏
                LogUtils.debug("download", "图片已经损坏");
                // "isDownload" records whether a usable cached ad image is present.
                SharedPreferencesUserMgr.putBoolean("isDownload", false);
            } else {  //文件完整
                LogUtils.debug("download", "图片没有损坏");
                SharedPreferencesUserMgr.putBoolean("isDownload", true);
                // The image is shown only when the header decoded cleanly.
                Picasso.with(this).load(file).into(adImageView);
            }
        } else { //如果文件不存在
            SharedPreferencesUserMgr.putBoolean("isDownload", false);
        }
    }

    private int countdown = 2; //倒计时的秒数

    private void startCountdown() {
        countdownTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        };
        // The first tick fires after 1000 ms and then every 1000 ms.
        countdownTimer.schedule(task, 1000, 1000);// 1s
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        adImageView = (ImageView) findViewById(R.id.ivInitial);
        rootLayout = (FrameLayout) findViewById(R.id.activity_initial);
        skipTimeView = (TextView) findViewById(R.id.tvSkipTime);
        TextView tvVersionName = (TextView) findViewById(R.id.versionName);
        // Shows "V " followed by the version name and a fixed suffix.
        tvVersionName.setText("V " + ApkUtils.getVersionName(this) + "c11");
        String AdverImgUrl = SharedPreferencesUserMgr.getString("AdverImgUrl", "");
        // The cached file is only checked when an ad image address has been stored.
        if (!AdverImgUrl.equals("")) {
            loadAdImage("", AdverImgUrl);
        }
        // The fade from 0.1 to 1.0 lasts 2000 ms, about as long as the countdown.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(2000);
        adImageView.setAnimation(alphaAnimation);
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks and drops queued messages so no navigation starts after the screen is gone.
        // Cancelling an already cancelled Timer has no effect.
        countdownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
    }
}
