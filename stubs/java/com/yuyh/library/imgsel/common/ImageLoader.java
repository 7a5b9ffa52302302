// Stand-in for the image selector's ImageLoader (the library is not served here).
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
