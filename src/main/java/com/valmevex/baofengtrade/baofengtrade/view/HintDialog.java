/*
 * Builds a one-button message dialog with a title, a message and a confirm label, entirely in the
 * constructor. Both the confirm button and the exit icon are routed to a caller-supplied listener.
 * The listener is not null-checked, so setOnDialogBtnClickListener must be called before either
 * control can be tapped; neither click dismisses the dialog by itself.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;

public class HintDialog extends Dialog {
    /**
     * 对话框确认取消监听
     */
    public interface OnDialogBtnClickListener {
        /**
         * 确认按钮的点击事件
         */
        void onConfirm();

        /**
         * 取消按钮的点击事件
         */
        void onCancel();
    }

    private Context context; // 上下文
    private OnDialogBtnClickListener listener; // 确认取消监听
    private String title;
    private String message;
    private String buttonText;

    public HintDialog(Context context, String title, String message, String buttonText) {
        super(context);
        this.context=context;
        this.title=title;
        this.message=message;
        this.buttonText=buttonText;
        initView(); // 初始化view
    }

    private void initView() {
        // 界面使用view的方式设置
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_consignee, null);
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested just before this line, and Android accepts window
        // features only before content is set, so that order must stay.
        setContentView(view);
        TextView tvTop = (TextView) view.findViewById(R.id.tvDialog_top);
        TextView tvCenter = (TextView) view.findViewById(R.id.tvDialog_center);
        TextView tvSure=(TextView) view.findViewById(R.id.btnDialogSure);
        ImageView ivExit=(ImageView)findViewById(R.id.ivDialogExit);
        // Texts are applied only when title, the message view and the button text are all
        // non-null; otherwise the layout's own texts stay. The message itself may be null and then
        // shows empty.
        if (title!= null && tvCenter != null && buttonText != null) {
            tvTop.setText(title);
            tvCenter.setText(message);
            tvSure.setText(buttonText);
        }
        ivExit.setOnClickListener(new View.OnClickListener() {
            /**
             * 取消的点击事件
             */
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            /**
             * 确定的点击事件
             */
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    /**
     * 设置确认取消监听
     *
     * @param listener 监听器
     */
    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }
}
