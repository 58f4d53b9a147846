// Stand-in for PictureSelector's LocalMedia (its callers use renamed members): one picked file (g = getPath)
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String g() {
        return path;
    }
}
