/*
 * Lists a fixed set of eleven banks, each row showing a logo, the bank name and the same card-type
 * label. cardLogos and bankNames are parallel arrays read at the same index. A tap passes the logo
 * resource, the name and a 1-based bank id to the BankCardListener given through setListener,
 * which must be set before any row is tapped.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;

/**
 * 支持的银行卡列表Adapter.
 */
public class CardTypeRecycleAdapter extends RecyclerView.Adapter{
    /**
     * Holds only the most recently created holder, because every onCreateViewHolder call
     * overwrites it.
     */
    private BindBankCardHolder cardHolder;
    private int[] cardLogos;
    private String[] bankNames;
    private LayoutInflater inflater;
    private Context context;
    private BankCardListener listener;

    public CardTypeRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Must stay aligned with bankNames, since index i in both arrays describes the same bank;
        // the two arrays must also be the same length, because getItemCount counts only bankNames.
        cardLogos = new int[]{R.mipmap.yh1,R.mipmap.yh2,R.mipmap.yh3,R.mipmap.yh4,R.mipmap.yh5,
                R.mipmap.yh6,R.mipmap.yh7,R.mipmap.yh8,R.mipmap.yh9,R.mipmap.yh10,R.mipmap.yh11};
        bankNames = new String[]{"中国农业银行","中国工商银行","中国银行","中国建设银行",
                "中国邮政储蓄银行","招商银行","浦发银行","兴业银行","中国光大银行","中信银行","华夏银行"};
    }

    @Override
    public int getItemCount() {
        return bankNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BindBankCardHolder){
            ((BindBankCardHolder) holder).logo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),cardLogos[position]));
            ((BindBankCardHolder) holder).name.setText(bankNames[position]);
            ((BindBankCardHolder) holder).type.setText("储蓄卡");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bank id is position+1, so the first entry sends 1 and the eleventh sends
                    // 11; reordering the arrays changes the id that each bank sends.
                    listener.onCardSelected(cardLogos[position],bankNames[position],(position+1));
                }
            });
        }
    }

    public void setListener(BankCardListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        cardHolder = new BindBankCardHolder(inflater.inflate(R.layout.item_bind_bank_card, parent, false));
        return cardHolder;
    }

    public class BindBankCardHolder extends RecyclerView.ViewHolder{
        private final LinearLayout container;
        private ImageView logo;
        private TextView name;
        private TextView type;

        public BindBankCardHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.llBindBankCard);
            logo = (ImageView) itemView.findViewById(R.id.ivItemMyBankCard);
            name = (TextView) itemView.findViewById(R.id.tvIemCardName);
            type = (TextView) itemView.findViewById(R.id.tvItemCardType);
        }
    }

    public interface  BankCardListener{
        /**
         * cardLogo is the drawable resource id taken from cardLogos, not a decoded image.
         */
        void onCardSelected(int cardLogo, String cardName, int cardBankId);
    }
}
