/*
 * Shows the user's messages, each with a title, a send time and a read marker, and opens
 * MyMessageDetailsActivity for the tapped message. The list starts empty in the constructor.
 * setMessages replaces the list without notifying the adapter. Rows are bound and made clickable
 * only while the list is non-empty.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.Message.MyMessageDetailsActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppMyMessageList;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息的view
 */
public class MyMessageRecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AppMyMessageList> messages;

    public MyMessageRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if(messages == null){
            messages = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyMessageViewHolder) {
            if(messages.size()>0){
                ((MyMessageViewHolder) holder).title.setText(messages.get(position).Title);
                String time = StringUtils.formatDateTime(messages.get(position).SendTime);
                ((MyMessageViewHolder) holder).time.setText(time);
                // A ReadTime of 0 marks the message as unread and shows the red dot drawable. Any
                // other value shows the plain dot.
                if(messages.get(position).ReadTime==0){
                    ((MyMessageViewHolder) holder).readIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.background_message_point_red));
                }else{
                    ((MyMessageViewHolder) holder).readIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.background_my_message_point));
                }
                // A new listener is created on every bind and captures the position of that bind.
                // On a tap it passes the message's MsgType and ID to the details screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(messages.size()>0){
                            int msgType = messages.get(position).MsgType;
                            int id = messages.get(position).ID;
                            MyMessageDetailsActivity.start(context, msgType, id);
                        }

                    }
                });
            }
        }
    }

    /**
     * Replaces the list reference as given, so a null list makes getItemCount fail.
     */
    public void setMessages(List<AppMyMessageList> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMessageViewHolder(inflater.inflate(R.layout.item_my_message, parent, false));
    }

    public class MyMessageViewHolder extends RecyclerView.ViewHolder {

        private ImageView readIcon;
        private TextView title;
        private TextView time;

        public MyMessageViewHolder(View rootView) {
            super(rootView);
            readIcon = (ImageView) rootView.findViewById(R.id.ivMessageIsRead);
            title = (TextView) rootView.findViewById(R.id.tvMessageTitle);
            time = (TextView) rootView.findViewById(R.id.tvMessageTime);
        }
    }

}
