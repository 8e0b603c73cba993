// Stand-in for dou361 ijkplayer (com.dou361.ijkplayer), which no registry serves: told when the
// player's back control (or the back key through PlayerView.onBackPressed) is used.
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
