/*
 * Fixed-size stack of TextView objects: put pushes a view, get pops the latest one or returns null
 * when empty, and clearPool empties it; each is synchronized on the pool.
 */
package com.sytero.leader.ui.schoolandhome;

import android.widget.TextView;

public class CommentViewPool {

    private TextView[] textViewsPool;
    /**
     * Index of the top stored view; -1 means empty.
     */
    private int curPointer = -1;
    private int size;

    public CommentViewPool(int size) {
        this.size = size;
        textViewsPool = new TextView[size];
    }

    public synchronized TextView get() {
        if (curPointer == -1 || curPointer > textViewsPool.length) {
            return null;
        }
        TextView result = textViewsPool[curPointer];
        // Drops the pool's reference to the returned view.
        textViewsPool[curPointer] = null;
        curPointer--;
        return result;
    }

    public synchronized boolean put(TextView textViews) {
        // Full once index length minus one is filled, so a pool of size 3 holds three views.
        if (curPointer != -1 && curPointer >= textViewsPool.length - 1) {
            return false;
        }
        curPointer++;
        textViewsPool[curPointer] = textViews;
        return true;
    }

    public synchronized void clearPool(){
        for (int i=0;i<textViewsPool.length;i++) {
            textViewsPool[i] = null;
        }
        curPointer = -1;
    }
}
