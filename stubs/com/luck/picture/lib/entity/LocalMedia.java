// Stand-in for PictureSelector's LocalMedia (old int API): one picked or shown item, its file path
// or URL, its compressed copy's path and its kind (PictureMimeType).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private int mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
