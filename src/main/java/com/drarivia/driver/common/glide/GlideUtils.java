/*
 * Static shortcuts that start a Glide load through GlideApp for a context and show the result in
 * an ImageView. Each variant adds what it needs: a placeholder, a circle crop, a cache bypass, or
 * options from the caller. Urls flagged by AppUtil.strIsNull are swapped for an empty model before
 * loading. Missing files fall back to loading the placeholder resource itself as the image.
 */
package com.drarivia.driver.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivia.driver.common.util.AppUtil;

import java.io.File;

public class GlideUtils {

    public static void loadNetImage(Context mContext, String url,int defaultDrawable,ImageView mImageView) {
        // When AppUtil.strIsNull flags the url, an empty string is loaded in its place while the
        // placeholder stays on the request.
        if(AppUtil.strIsNull(url)){
            GlideApp.with(mContext).load("")
                    .placeholder(defaultDrawable)
                    .into(mImageView);
        }else{
            GlideApp.with(mContext).load(url)
                    .placeholder(defaultDrawable)
                    .into(mImageView);
        }

    }

    public static void loadCircleImage(Context mContext, String url,int defaultDrawable, ImageView mImageView) {
        if(AppUtil.strIsNull(url)){
            GlideApp.with(mContext).load("")
                    .placeholder(defaultDrawable)
                    .circleCrop()
                    .into(mImageView);
        }else{
            GlideApp.with(mContext).load(url)
                    .placeholder(defaultDrawable)
                    .circleCrop()
                    .into(mImageView);
        }


    }

    public static void loadCircleImage(Context mContext, File file,int placeHolder, ImageView mImageView) {
        // An existing file is decoded with both the disk and memory caches bypassed, so a new
        // image written to the same path shows instead of a cached copy.
        if (file != null && file.exists()) {
            GlideApp.with(mContext).load(file)
                    .placeholder(placeHolder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .circleCrop()
                    .into(mImageView);
        } else {
            // Without a usable file, the placeholder id becomes the model itself, so it is shown
            // without the circle crop.
            GlideApp.with(mContext).load(placeHolder)
                    .into(mImageView);
        }

    }


    /**
     * 网络图片加载
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadNetImage(Context mContext, String url,ImageView mImageView) {
        if(AppUtil.strIsNull(url)){
            GlideApp.with(mContext).load("").into(mImageView);
        }else{
            GlideApp.with(mContext).load(url).into(mImageView);
        }

    }


    /**
     * 网络图片加载
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageView(Context mContext, String url,ImageView mImageView) {
        // Passes url straight to Glide, with no blank check and no placeholder.
        GlideApp.with(mContext).load(url).into(mImageView);
    }


    public static void loadFileImage(Context mContext, File file,int placeHolder, ImageView mImageView) {
        GlideApp.with(mContext).load(file).into(mImageView);
        if (file != null && file.exists()) {
            GlideApp.with(mContext).load(file).into(mImageView);
        } else {
            // A null or missing file makes the placeholder resource id the image that is loaded.
            GlideApp.with(mContext).load(placeHolder).into(mImageView);
        }

    }


    public static void loadImageRoundImage(Context mContext, RequestOptions myOptions, String url, int defaultDrawable, ImageView mImageView){
        // myOptions is applied after placeholder, so a placeholder or any other setting in
        // myOptions wins over the same setting made here.
        GlideApp.with(mContext)
                .load(url)
                .placeholder(defaultDrawable)
                .apply(myOptions)
                .into(mImageView);
    }

}
