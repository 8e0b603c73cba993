// Stand-in for dou361 ijkplayer (com.dou361.ijkplayer), which no registry serves: lets the
// caller fill the thumbnail shown before playback.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
