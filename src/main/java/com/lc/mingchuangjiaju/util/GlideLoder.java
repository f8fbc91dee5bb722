/*
 * Loads an image URL into an ImageView with Glide, picking by type a mipmap that serves as both
 * the placeholder and the error image.
 */
package com.lc.mingchuangjiaju.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lc.mingchuangjiaju.R;

public class GlideLoder {

    public static void setImg(Context context, String url, final ImageView view, int type) {
        int id = 0;
        // Types 0 to 3 each pick one mipmap; any other value uses the same image as type 0.
        switch (type) {
            case 0:
                id = R.mipmap.def_header;
                break;
            case 1:
                id = R.mipmap.ic_zw_zheng;
                break;
            case 2:
                id = R.mipmap.ic_zw_chang;
                break;
            case 3:
                id = R.mipmap.big_header;
                break;
            default:
                id = R.mipmap.def_header;
                break;
        }

        // Glide.with(context) ties the request to that context's lifecycle, and the placeholder
        // stays visible if the load fails.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(id).error(id))
                .into(view);
    }



}
