/*
 * Shows one of two lists in a single row layout, choosing between them by the type given at
 * construction. Type 1 uses listTrading (OuterDiskData); any other non-null type uses listGold
 * (dapan_data). getItemCount and onBindViewHolder apply the same test, so the row count and the
 * list being indexed agree. Each row shows a title and a time, and a tap opens InfoDetailsActivity
 * with title, time, content and type as extras. When type is null, the count comes from listGold
 * but binding leaves the row's views untouched.
 */
package com.example.heijingguxun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.heijingguxun.R;
import com.example.heijingguxun.model.OuterDiskData;
import com.example.heijingguxun.model.dapan_data;
import com.example.heijingguxun.ui.activity.InfoDetailsActivity;
import com.songbai.apparms.Launcher;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.AuthorViewHolder> {

    private List<dapan_data> listGold;
    private List<OuterDiskData> listTrading;
    private Context context;
    /**
     * Boxed Integer, so it can be null; the value 1 selects the trading list.
     */
    private Integer type;

    public RecyclerAdapter(Context context, List<dapan_data> listGold, List<OuterDiskData> listTrading, Integer type) {
        this.context = context;
        this.listGold = listGold;
        this.listTrading = listTrading;
        this.type = type;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item, parent,false);
        return new AuthorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {

        // The null check comes first because type == 1 unboxes and would throw on null; for
        // example, type 2 reaches getGoldData.
        if(type != null && type==1){
            getTradingData(holder, position);
        } else if(type != null){
            getGoldData(holder, position);
        }
    }

    /**
     * Fills the trading row; here the "content" extra carries getInfoUrl rather than body text.
     */
    private void getTradingData(AuthorViewHolder holder, final Integer position) {
        holder.text_title.setText(listTrading.get(position).getTitle());
        holder.time.setText(listTrading.get(position).getTime());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is sent as a String, so a receiver reading "1" can tell the two sources
                // apart.
                Launcher.Companion.with(context, InfoDetailsActivity.class)
                        .putExtra("title", listTrading.get(position).getTitle())
                        .putExtra("time", listTrading.get(position).getTime())
                        .putExtra("content", listTrading.get(position).getInfoUrl())
                        .putExtra("type",type.toString())
                        .execute();
            }
        });
    }

    /**
     * Fills the gold row; the time comes from getDate, and the "content" extra comes from
     * getContent.
     */
    private void getGoldData(AuthorViewHolder holder, final Integer position){
        holder.text_title.setText(listGold.get(position).getTitle());
        holder.time.setText(listGold.get(position).getDate());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.Companion.with(context, InfoDetailsActivity.class)
                        .putExtra("title", listGold.get(position).getTitle())
                        .putExtra("time", listGold.get(position).getDate())
                        .putExtra("content", listGold.get(position).getContent())
                        .putExtra("type",type.toString())
                        .execute();
            }
        });
    }
    @Override
    public int getItemCount() {
        // This must match the test in onBindViewHolder, or the row count would come from a
        // different list than the one being indexed.
        if (type != null && type == 1) {
            return listTrading.size();
        } else {
            return listGold.size();
        }
    }

    /**
     * Caches the title and time views along with the root view that takes the click listener.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder {

        TextView text_title,time;
        View view;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            text_title = itemView.findViewById(R.id.text_title);
            time = itemView.findViewById(R.id.time);
        }
    }
}
