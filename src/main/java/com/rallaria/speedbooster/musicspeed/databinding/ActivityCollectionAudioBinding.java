/*
 * Keeps direct references to the screen's four id'd views, each looked up once in the constructor.
 * The binding hooks do nothing: setVariable rejects every id, no observed field ever reports a
 * change, and executeBindings has no work.
 */
package com.rallaria.speedbooster.musicspeed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallaria.speedbooster.musicspeed.R;

/**
 * Written as the data binding compiler would write it for layout/activity_collection_audio, which
 * has views with ids and no variables.
 */
public class ActivityCollectionAudioBinding extends ViewDataBinding {
    public final ImageView imgBack;
    public final LinearLayout layoutAds;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    public ActivityCollectionAudioBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        imgBack = (ImageView) root.findViewById(R.id.img_back);
        layoutAds = (LinearLayout) root.findViewById(R.id.layout_ads);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        tvEmpty = (TextView) root.findViewById(R.id.tv_empty);
        // Tags the root view with this binding so ViewDataBinding can find it again from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules executeBindings, which is empty, so this has no visible effect.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false tells the caller this layout uses no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
