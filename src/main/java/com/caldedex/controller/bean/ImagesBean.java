package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * One image of a class-circle post: its place in the post, its upload state (0 = nothing to send)
 * and its path or URL.
 */
public class ImagesBean implements Serializable {

    private int positions;
    private int status;
    private String imagesPath;

    public int getPositions() {
        return positions;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }
}
