/*
 * Lists the audio files saved in the app's external folder and lets the user open, share or delete
 * them. onCreate reads the folder into mSongList, sets up a swipe helper whose underlay buttons
 * delete or share a row, and loads ads. onResume then binds a new SongAdapter over mSongList or
 * shows the empty message. Opening and sharing pass FileProvider content URIs rather than file
 * paths. The delete dialog, the swipe buttons and the item listener all index into mSongList.
 * mClickPosition carries a row position from one swipe action to the next when the view holder has
 * lost its own.
 */
package com.rallaria.speedbooster.musicspeed.views;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rallaria.speedbooster.musicspeed.R;
import com.rallaria.speedbooster.musicspeed.adapters.SongAdapter;
import com.rallaria.speedbooster.musicspeed.databinding.ActivityCollectionAudioBinding;
import com.rallaria.speedbooster.musicspeed.interfaces.SwipeItemTouchHelperCallback;
import com.rallaria.speedbooster.musicspeed.models.Song;
import com.rallaria.speedbooster.musicspeed.utils.Ads;
import com.rallaria.speedbooster.musicspeed.utils.Constants;
import com.rallaria.speedbooster.musicspeed.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionAudioActivity extends AppCompatActivity {

    private ActivityCollectionAudioBinding mBinding;
    private List<Song> mSongList;
    private SongAdapter mAdapter;
    SwipeItemTouchHelperCallback swipeItemTouchHelperCallback;
    /**
     * The last row position a swipe button acted on; NO_POSITION until one does.
     */
    private int mClickPosition = RecyclerView.NO_POSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_collection_audio);
        // Assigned through the class, so it is a static value; it is set here before the callback
        // is built.
        SwipeItemTouchHelperCallback.BUTTON_WIDTH = (int) getResources().getDimension(R.dimen._50sdp);
        swipeItemTouchHelperCallback = new SwipeItemTouchHelperCallback(this, mBinding.recyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                // Collects a swiped row's buttons: delete is added first, then share, both with
                // icons scaled to a _25sdp square.
                Bitmap deleteIcon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_delete_nopress);
                deleteIcon = Bitmap.createScaledBitmap(deleteIcon, ((int) getResources().getDimension(R.dimen._25sdp)), ((int) getResources().getDimension(R.dimen._25sdp)), true);
                UnderlayButton deleteButton = new UnderlayButton(deleteIcon, 0,
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // Uses the holder's current position when it has one; when the
                                // holder reports NO_POSITION it falls back to the remembered
                                // position, and with neither it only refreshes the list.
                                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                    // The dialog receives the position now, so a later change to
                                    // mClickPosition does not alter which row it deletes.
                                    showDialogDeleteFile(viewHolder.getAdapterPosition());
                                    mClickPosition = viewHolder.getAdapterPosition();
                                } else {
                                    if (mClickPosition != RecyclerView.NO_POSITION) {
                                        showDialogDeleteFile(mClickPosition);
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                underlayButtons.add(deleteButton);
                Bitmap shareIcon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_share_nopress);
                shareIcon = Bitmap.createScaledBitmap(shareIcon, ((int) getResources().getDimension(R.dimen._25sdp)), ((int) getResources().getDimension(R.dimen._25sdp)), true);
                if (shareIcon == null) {
                    Log.e("BITMAP", "null");
                }
                UnderlayButton shareButton = new UnderlayButton(shareIcon, 0,
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("audio/*");
                                    // The authority is the package name plus a fixed suffix and
                                    // must match the provider's manifest entry; getUriForFile
                                    // throws IllegalArgumentException when it does not, or when
                                    // the file lies outside the provider's configured paths.
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CollectionAudioActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", new File(mSongList.get(viewHolder.getAdapterPosition()).getData())));
                                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
                                    mClickPosition = viewHolder.getAdapterPosition();
                                } else {
                                    if (mClickPosition != RecyclerView.NO_POSITION) {
                                        // Guarded because the remembered position can lie past the
                                        // end of mSongList after deletions, and getUriForFile can
                                        // throw; errors are only logged.
                                        try {
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("audio/*");
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CollectionAudioActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", new File(mSongList.get(mClickPosition).getData())));
                                            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
                                            // In this branch the holder position is NO_POSITION,
                                            // so this clears mClickPosition; a further tap without
                                            // a position then only refreshes the list.
                                            mClickPosition = viewHolder.getAdapterPosition();
                                        } catch (Exception e) {
                                            Log.e("SWIPE_ERROR", e.getMessage());
                                        }
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                underlayButtons.add(shareButton);
            }
        };
        setOnClickView();

        File appDirectory = new File(Constants.APP_PATH);
        // Null when the folder is missing or cannot be listed.
        File[] files = appDirectory.listFiles();
        // Both branches start from an empty list, so mSongList is never null once onCreate
        // returns, which onResume relies on.
        if(files == null){
            mSongList = new ArrayList<>();
        }else{
            mSongList = new ArrayList<>();
            for(File file: files){
                // The .nomedia marker is skipped; every other entry becomes a Song with id and
                // album id 0, a fixed artist label and its absolute path as data.
                if(!file.getName().equals(".nomedia")){
                    Song song = new Song(0, file.getName(), "Music Speed Booster", Utils.getDuration(file), 0, file.getAbsolutePath());
                    mSongList.add(song);
                }
            }
            // Reverses whatever order listFiles returned, which is not guaranteed to be sorted.
            Collections.reverse(mSongList);
        }
        // The ad container is hidden on a load error and shown once an ad loads or opens.
        Ads.loadBannerAd(this, mBinding.layoutAds, new Ads.OnAdsListener() {
            @Override
            public void onError() {
                mBinding.layoutAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                mBinding.layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                mBinding.layoutAds.setVisibility(View.VISIBLE);
            }
        });
        Ads.loadInterstitialAd(this);
    }

    /**
     * pos must still index mSongList when Delete is tapped; the transparent window background
     * leaves only the layout's own background visible.
     */
    private void showDialogDeleteFile(int pos){
        final Dialog dialog = new Dialog(CollectionAudioActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete_file_name);
        TextView tvFileName = (TextView) dialog.findViewById(R.id.edt_input_text);
        dialog.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The File is built before the entry is removed, because the path is read from
                // that entry.
                File file = new File(mSongList.get(pos).getData());
                // The row leaves the list even when the file is already gone from disk;
                // notifyItemRemoved then tells the adapter which row went.
                mSongList.remove(pos);
                if(file.exists()){
                    file.delete();
                }
                mAdapter.notifyItemRemoved(pos);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setOnClickView() {
        mBinding.imgBack.setOnClickListener(mOnClickListener);
    }

    /**
     * Runs after onCreate and on each return to the screen, and binds a new adapter every time;
     * when the list is empty, no adapter is created and the list view is hidden behind the empty
     * message.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSongList.size() > 0) {
            mBinding.tvEmpty.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setHasFixedSize(true);
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(CollectionAudioActivity.this));
            mAdapter = getDataAdapter();
            mBinding.recyclerView.setAdapter(mAdapter);
        } else {
            mBinding.tvEmpty.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setVisibility(View.GONE);
        }
    }

    private SongAdapter getDataAdapter() {
        // The adapter is given mSongList, and its item taps go to mOnClickItemListener.
        SongAdapter adapter = new SongAdapter(CollectionAudioActivity.this, mSongList);
        adapter.setOnClickListener(mOnClickItemListener);
        return adapter;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back image is registered with this listener.
            switch (v.getId()) {
                case R.id.img_back:
                    onBackPressed();
                    break;
            }
        }
    };

    // Fully qualified: the simple name Callback is shadowed by Activity's inherited Callback types
    private com.rallaria.speedbooster.musicspeed.interfaces.Callback.OnClickItemListener mOnClickItemListener = new com.rallaria.speedbooster.musicspeed.interfaces.Callback.OnClickItemListener() {
        @Override
        public void onClickItem(int position) {
            // Opens the tapped file in another app with ACTION_VIEW;
            // FLAG_GRANT_READ_URI_PERMISSION lets that app read the content URI, which uses the
            // same provider authority as sharing.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(CollectionAudioActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", new File(mSongList.get(position).getData())), "audio/*");
            startActivity(intent);
        }
    };
}
