package com.caldedex.controller.event;

/**
 * Posted after a photo of this album was deleted.
 */
public class DelAlbumEvent {

    public String album_id;

    public DelAlbumEvent(String album_id) {
        this.album_id = album_id;
    }
}
