/*
 * Mutable holder for the result of a picture upload: a file name, a path, a source string and a
 * boolean state. Each value is read and written only through its getter and setter.
 */
package com.valvovik.android.data.model;

public class UploadPictureModel {

    private String file;
    private String path;
    private String src;
    /**
     * state stays false until setState is called or a deserializer fills it.
     */
    private boolean state;

    public String getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }

    public String getSrc() {
        return src;
    }

    public boolean isState() {
        return state;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
