package android.databinding;

import android.view.View;

import com.rallaria.speedbooster.musicspeed.R;
import com.rallaria.speedbooster.musicspeed.databinding.ActivityCollectionAudioBinding;

/**
 * Written as the data binding compiler would write it: maps each bound layout to its binding.
 */
class DataBinderMapper {
    /**
     * Compared against the app's minSdkVersion by the binding library; leave it as the compiler
     * set it.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Only activity_collection_audio has a binding here; any other layout id gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_collection_audio) {
            return new ActivityCollectionAudioBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * No layout here binds several root views, so this always returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * With no layout processor, no root view carries a binding tag to look up.
     */
    int getLayoutId(String tag) {
        return 0;
    }

    /**
     * No binding declares variables, so no id has a name.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
