/*
 * Binds a list of Song objects to RecyclerView rows inflated from item_song, showing title, artist
 * and a duration formatted by Converter. A caller builds it with a context and the list, then may
 * set a click listener; the listener is read on each tap, so with none set a tap does nothing.
 */
package com.rallaria.speedbooster.musicspeed.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.speedbooster.musicspeed.R;
import com.rallaria.speedbooster.musicspeed.interfaces.Callback;
import com.rallaria.speedbooster.musicspeed.models.Song;
import com.rallaria.speedbooster.musicspeed.utils.Converter;

import java.util.List;

/**
 * One row a song: title, artist and duration; a tap reports the row's position.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {
    private Context mContext;
    private List<Song> mSongList;
    private Callback.OnClickItemListener mOnClickItemListener;

    public SongAdapter(Context context, List<Song> songList) {
        mContext = context;
        // The list is kept by reference, so the size and rows come from whatever the caller's list
        // holds when RecyclerView asks.
        mSongList = songList;
    }

    public void setOnClickListener(Callback.OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the row's layout params are built for it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Song song = mSongList.get(position);
        holder.tvTitle.setText(song.getTitle());
        holder.tvArtist.setText(song.getArtist());
        // Duration is in milliseconds: 65000 becomes "01:05", and anything with hours shows them,
        // as in "1:01:05".
        holder.tvDuration.setText(Converter.convertMilliseconds(song.getDuration()));
    }

    @Override
    public int getItemCount() {
        return mSongList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvArtist;
        TextView tvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvArtist = (TextView) itemView.findViewById(R.id.tv_artist);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            // One listener per holder, set when it is created and reused as the holder is rebound
            // to other rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItemListener != null) {
                        // getAdapterPosition is read at tap time, so the position follows inserts
                        // and removals; it can be RecyclerView.NO_POSITION and is passed on as it
                        // is.
                        mOnClickItemListener.onClickItem(getAdapterPosition());
                    }
                }
            });
        }
    }
}
