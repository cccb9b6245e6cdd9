/*
 * Displays a list of LearnData as rows that alternate between a left and a right item layout,
 * chosen by even or odd position. getItemViewType picks the type, onCreateViewHolder inflates the
 * layout for that type, and ViewHolder caches the title, author and image views. onBindViewHolder
 * fills the text, prefixing the author with "作者：", and loads the cover with Glide using rounded
 * corners. Tapping a row opens LearnInfoActivity with the item's fields passed as extras.
 */
package com.example.heijingguxun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.heijingguxun.R;
import com.example.heijingguxun.model.LearnData;
import com.example.heijingguxun.ui.activity.LearnInfoActivity;
import com.songbai.apparms.Launcher;

import java.util.List;

public class LearnAdapter extends RecyclerView.Adapter<LearnAdapter.ViewHolder> {

    private List<LearnData> listData;
    private Context context;
    /**
     * Reassigned on every inflate, so it only ever holds the most recently created row view.
     */
    private View childView;

    public LearnAdapter(Context context, List<LearnData> listData) {
        this.context = context;
        // Only the reference is stored, so getItemCount reflects later changes made to the same
        // list object.
        this.listData = listData;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 0 comes from even positions and uses the left layout; every other type uses the
        // right layout.
        if (viewType == 0) {
            childView = inflater.inflate(R.layout.item_learn_left, viewGroup, false);
        }else {
            childView = inflater.inflate(R.layout.item_learn_right, viewGroup, false);
        }
        return new ViewHolder(childView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.title.setText(listData.get(position).getTitle());
        viewHolder.author.setText("作者："+listData.get(position).getAuthor());

        //实现圆角图片
        final RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // RoundedCorners(10) rounds the loaded bitmap with a 10-pixel radius before it is placed
        // into bookImage.
        Glide.with(context).load(listData.get(position).getImageUrl()).apply(options).into(viewHolder.bookImage);

        //点击按钮效果
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when the row was bound, passing five
                // fields as named extras.
                Launcher.Companion.with(context,LearnInfoActivity.class)
                        .putExtra("title",listData.get(position).getTitle())
                        .putExtra("author",listData.get(position).getAuthor())
                        .putExtra("bookImage",listData.get(position).getImageUrl())
                        .putExtra("authorInfo",listData.get(position).getAuthorInfo())
                        .putExtra("contentInfo",listData.get(position).getContentInfo())
                        .execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 3 gives 3 % 2 = 1, so that row uses the right layout; position 4
        // gives 0, the left.
        if (position % 2 == 0) {
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * Finds its subviews once, so binding does not repeat findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title,author;
        private ImageView bookImage;
        View view;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view=view;
            title = view.findViewById(R.id.title);
            author = view.findViewById(R.id.author);
            bookImage = view.findViewById(R.id.bookImage);
        }
    }
}
