/*
 * Lists OuterDiskData entries as video rows, each showing a title, a time and a Glide-loaded
 * thumbnail with rounded corners. onCreateViewHolder inflates one row layout for every position,
 * AuthorViewHolder caches its subviews, and onBindViewHolder fills them and sets a click listener.
 * A tap opens VideoActivity, passing title, date, infoUrl and imageUrl as extras.
 */
package com.example.heijingguxun.adapter;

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
import com.example.heijingguxun.model.OuterDiskData;
import com.example.heijingguxun.ui.activity.VideoActivity;
import com.songbai.apparms.Launcher;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.AuthorViewHolder> {

    private List<OuterDiskData> list;
    private Context context;

    /**
     * Stores the list by reference; getItemCount reads its size on every call.
     */
    public VideoAdapter(Context context, List<OuterDiskData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AuthorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // A single view type, so every row uses item_video.
        View view = layoutInflater.inflate(R.layout.item_video, parent, false);
        return new AuthorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AuthorViewHolder holder, final int position) {
        // The "date" label and extra are both taken from getTime.
        holder.text_video_title.setText(list.get(position).getTitle());
        holder.text_video_date.setText(list.get(position).getTime());
        //实现圆角图片
        final RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // getImageUrl serves both as the thumbnail source here and as the imageUrl extra on tap.
        Glide.with(context).load(list.get(position).getImageUrl()).apply(options).into(holder.image_video);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured at bind time and sends four fields to
                // VideoActivity.
                Launcher.Companion.with(context, VideoActivity.class)
                        .putExtra("title", list.get(position).getTitle())
                        .putExtra("date", list.get(position).getTime())
                        .putExtra("infoUrl", list.get(position).getInfoUrl())
                        .putExtra("imageUrl", list.get(position).getImageUrl())
                        .execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the root view for click handling plus the two text views and the image view.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView text_video_title,text_video_date;
        ImageView image_video;

        AuthorViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            text_video_title = itemView.findViewById(R.id.text_video_title);
            text_video_date = itemView.findViewById(R.id.text_video_date);
            image_video = itemView.findViewById(R.id.image_video);
        }
    }
}
