/*
 * Click callback for list rows, given the adapter position of the tapped row.
 */
package com.rallaria.speedbooster.musicspeed.interfaces;

public interface Callback {
    interface OnClickItemListener {
        void onClickItem(int position);
    }
}
