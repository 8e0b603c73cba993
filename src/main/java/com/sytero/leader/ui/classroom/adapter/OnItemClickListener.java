/*
 * Callback that receives a clicked item's view and its adapter position.
 */
package com.sytero.leader.ui.classroom.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
