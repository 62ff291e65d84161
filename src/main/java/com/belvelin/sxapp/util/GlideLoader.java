/*
 * Static helpers that load an image URL into an ImageView with Glide, each with its own
 * placeholder, error image, scaling and caching setup. Every method first checks that the context
 * is non-null, then casts it to Activity, or to BaseActivity in three of them. The load is skipped
 * when that activity is finishing, when Utils.isDestroy reports true, or when the URL is null. A
 * context that is not an Activity throws ClassCastException instead of loading.
 */
package com.belvelin.sxapp.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;

public class GlideLoader {
    /**
     * 设置个人头像(脸)
     *
     * @param imageUrl 图片路径
     * @param imageView ImageView
     */
    public static void setPortrait(Context context,String imageUrl, ImageView imageView) {
        // Center-cropped, with the launcher icon as both placeholder and error image. RESOURCE
        // keeps the decoded, transformed result on disk, and memory caching stays on.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher) //默认图片
                .error(R.mipmap.ic_launcher) // 加载失败
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);// 内存缓存


        if(context!=null){
            // With a null URL Glide is never called, so the ImageView keeps what it showed before
            // and the placeholder is not applied.
            if(!((Activity) context).isFinishing()&&imageUrl!=null&&!Utils.isDestroy((Activity) context)){
                // thumbnail(0.5f) first shows the image at half its target size while the
                // full-size image loads.
                Glide
                        .with(context)
                        .load(imageUrl)
                        .apply(options)
                        .thumbnail(0.5f)
                        .into(imageView);

            }
        }


    }

    /**
     * 设置普通图片
     *
     * @param imageUrl 图片路径
     * @param imageView ImageView
     */
    public static void setImage(Context context,String imageUrl, ImageView imageView) {
        // dontAnimate drops Glide's default crossfade, so the image swaps in at once. There is no
        // centerCrop, so the view's own scaleType applies.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.sxzx) //默认图片
                .error(R.mipmap.sxzx) // 加载失败
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)// 内存缓存
                .dontAnimate()
                ;
        if(context!=null) {
            if (!((Activity) context).isFinishing()&&imageUrl!=null&&!Utils.isDestroy((Activity) context)) {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .apply(options)
                        .thumbnail(0.7f)
                        .into(imageView);
            }
        }


    }

    public static void setImage3(Context context,String imageUrl, ImageView imageView) {
        // Neither disk nor memory cache is used, so each call fetches the URL again and a changed
        // image behind the same URL shows up.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.sxzx_logo2) //默认图片
                .error(R.mipmap.sxzx_logo2) // 加载失败
                .diskCacheStrategy(DiskCacheStrategy.NONE)// 禁止图片缓存
                .skipMemoryCache(true) // 禁止内存缓存
                ;
        if(context!=null) {
            if (!((Activity) context).isFinishing()&&imageUrl!=null&&!Utils.isDestroy((Activity) context)) {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .apply(options)
                        .into(imageView);
            }
        }


    }



    /**
     * 设置普通图片
     *
     * @param imageUrl 图片路径
     * @param imageView ImageView
     */
    public static void setImage(Context context,String imageUrl, int id, ImageView imageView) {
        // id serves as both the placeholder and the error drawable, so the caller picks the
        // fallback image.
        RequestOptions options = new RequestOptions()
                .placeholder(id) //默认图片
                .error(id) // 加载失败
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)// 内存缓存
                .dontAnimate();
        if(context!=null) {
            // The context is cast to BaseActivity here, so it must be that subclass and not just
            // any Activity.
            if (!((BaseActivity) context).isFinishing()&&imageUrl!=null&&!Utils.isDestroy((Activity) context)) {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .apply(options)
                        .thumbnail(0.7f)
                        .into(imageView);
            }
        }

    }

    public static void setImageSquare(Context context,String imageUrl, ImageView imageView) {
        // Same options and thumbnail as setPortrait and setHead; only the cast type differs from
        // setPortrait.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher) //默认图片
                .error(R.mipmap.ic_launcher) // 加载失败
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);// 内存缓存
        if(context!=null) {
            if (!((BaseActivity) context).isFinishing()&&imageUrl!=null&&!Utils.isDestroy((Activity) context)) {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .apply(options)
                        .thumbnail(0.5f)
                        .into(imageView);
            }
        }

    }


    public static void setHead(Context context,String imageUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher) //默认图片
                .error(R.mipmap.ic_launcher) // 加载失败
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);// 内存缓存
        if(context!=null) {
            if (!((BaseActivity) context).isFinishing()&&imageUrl!=null&&!Utils.isDestroy((Activity) context)) {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .apply(options)
                        .thumbnail(0.5f)
                        .into(imageView);
            }
        }

    }


    /**
     * 设置普通图片
     *
     * @param imageUrl 图片路径
     * @param imageView ImageView
     */
    public static void setImageCache(Context context,String imageUrl, ImageView imageView) {
        // ALL keeps both the original download and the transformed result on disk. Memory caching
        // keeps Glide's default, and a 0.7 thumbnail is shown first.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.home_logo2) //默认图片
                .error(R.mipmap.home_logo2) // 加载失败
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存
                .dontAnimate(); // 禁止动画
        if(context!=null) {
            if (!((Activity) context).isFinishing()&&imageUrl!=null&&!Utils.isDestroy((Activity) context)) {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .apply(options)
                        .thumbnail(0.7f)
                        .into(imageView);
            }
        }


    }



}
