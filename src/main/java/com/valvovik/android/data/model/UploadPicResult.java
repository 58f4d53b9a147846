package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class UploadPicResult {
    @SerializedName("imageUrl")
    public String this_img_url;//生成略缩图片url
}
