/*
 * Routes a received push to a screen according to its Type and to whether the app has a current
 * activity and is in the foreground. Type 0 opens the main screen, type 1 a banner page for
 * Content, and type 2 a message detail page from ids packed in Content. A null push or any other
 * Type does nothing. When the page is not opened directly, startMainActivity hands Type and
 * Content to the main screen instead.
 */
package com.valmevex.baofengtrade.baofengtrade.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.Message.MyMessageDetailsActivity;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.trade.BannerActivity;
import com.valmevex.baofengtrade.model.Entity.DataMD.PushData;

/**
 * 个推推送工具类
 */
public class PushCommonUtil {

    public static void handlePush(Context context, PushData pushData) {
        if(pushData != null){
            // The application object must be a MyApplication; its getCurrentActivity and
            // isForeground drive every branch below.
            MyApplication ctx = (MyApplication) context.getApplicationContext();
            Log.d("GetuiPushCommentUtil", "ctx +++ " + ctx);
            Log.d("GetuiPushCommentUtil", "ctx.getMainActivity() +++ " + ctx.getCurrentActivity());
            Log.d("GetuiPushCommentUtil", "ctx.isMainActivityVisible() +++ " + ctx.isForeground());
            switch (pushData.Type) {
                case 0:
                    // This holds whenever no activity is tracked or the app is not in the
                    // foreground; the else path runs only in the foreground, where the inner check
                    // is false, so a type-0 push in the foreground opens nothing.
                    if (ctx.getCurrentActivity() == null || (ctx.getCurrentActivity()!=null && ctx.isForeground()==false)) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//推送的时候调起主页面  设置跳到新的页面
                        context.startActivity(intent);
                    } else {
                        if(!ctx.isForeground()){
                            startMainActivity(context, pushData);
                        }
                    }
                    break;
                case 1:
                    if (ctx.getCurrentActivity() != null) { //首页 栈底不为空
                        if (ctx.isForeground()) { //所有activity 有一个activity 是活跃状态时（后台返回false，显示主页或详情页时true）
                            Intent intent = BannerActivity.createIntent(context, pushData.Content);
                            // The banner intent is built first but started only when Content is
                            // non-empty.
                            if (pushData.Content != null && !pushData.Content.equals("")) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//推送的时候调起主页面  设置跳到新的页面
                                context.startActivity(intent);
                            }
                        } else {
                            startMainActivity(context, pushData);
                        }
                    }
                    // A separate check, not an else: with no current activity the main screen is
                    // opened with the push data.
                    if (ctx.getCurrentActivity() == null) { //栈底为空
                        startMainActivity(context, pushData);// 进入主页 图片类推送跳背景图
                    }
                    break;
                case 2:
                    if (ctx.getCurrentActivity() != null) { //当前activity不为空
                        if (ctx.isForeground()) { //所有activity 有一个activity 是活跃状态时（后台返回false，显示主页或详情页时true）
                            String content = pushData.Content; //推送消息id &消息类型
                            // Content is split on the literal "||", which must be escaped in the
                            // regex: "12||3" gives parts 12 and 3, and newIntent receives 3 first,
                            // then 12; any other number of parts opens nothing.
                            String[] parts = content.split("\\|\\|");
                            if (parts.length == 2) {
                                Intent intent = MyMessageDetailsActivity.newIntent(context,Integer.valueOf(parts[1]), Integer.valueOf(parts[0]));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//推送的时候调起主页面  设置跳到新的页面
                                context.startActivity(intent);
                            }
                        } else { //程序处在后台 应用没启动过 或者退出应用（除了锁屏操作）
                            startMainActivity(context, pushData);
                        }
                    }
                    if (ctx.getCurrentActivity() == null) { //第一次启动应用
                        startMainActivity(context, pushData);// 进入主页 进入详情页面
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, and CLEAR_TOP
     * clears any screens above an existing main screen.
     */
    private static void startMainActivity(Context context,PushData pushData) {//调起主页面，并跳转消息中心
        Intent intent = MainActivity.createIntent(context,pushData.Type, pushData.Content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//推送的时候调起主页面  设置跳到新的页面
        context.startActivity(intent);
    }
}
