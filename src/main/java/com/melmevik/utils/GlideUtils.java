/*
 * Static helpers that load images into ImageViews through Glide, each fixing one mix of source
 * type, scaling, corner rounding, placeholder and error drawable. Overloads share names and differ
 * by parameter type, so the compiler picks the variant from the argument's static type. A String,
 * an int resource id or any other Object can therefore reach different methods with different
 * placeholders or radii. GlideCircleTransform is the circular crop used by the LoadCircleImage
 * variants, and PreLoadImage fills the disk cache without a view.
 */
package com.melmevik.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melmevik.R;

import java.io.File;
import java.security.MessageDigest;

public class GlideUtils {



    /**
     * 加载矩形图标
     * @param mContext
     */
    public static void LoadImage(Context mContext,String path,ImageView imageview){
        // An empty path drops the view's pending request and shows the placeholder, so a reused
        // list row keeps no old image.
        if (TextUtils.isEmpty(path)) {
            Glide.with(mContext).clear(imageview);
            imageview.setImageResource(R.mipmap.bgnull);
            return;
        }
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.bgnull).error(R.mipmap.bgnull))
                .into(imageview);
    }
    public static void LoadImageFitCenter(Context mContext,String path,ImageView imageview){
        // Same empty-path handling as LoadImage. Here fitCenter shows the whole image inside the
        // view, and dontAnimate drops Glide's default transition.
        if (TextUtils.isEmpty(path)) {
            Glide.with(mContext).clear(imageview);
            imageview.setImageResource(R.mipmap.bgnull);
            return;
        }
            Glide.with(mContext).load(path)
                    .apply(new RequestOptions().fitCenter().placeholder(R.mipmap.bgnull).error(R.mipmap.bgnull).dontAnimate())
                    .into(imageview);
    }

    /**
     * Resource-id overload with centerCrop only; no placeholder or error drawable is set.
     */
    public static void LoadImage(Context mContext, int path, final ImageView imageview){
            Glide.with(mContext).load(path)
                    .apply(new RequestOptions().centerCrop())
                    .into(imageview);
    }

    public static void LoadImageFitCenter(Context mContext, int path, final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().fitCenter())
                .into(imageview);
    }

    /**
     * Same request as LoadImage(Context, int, ImageView), kept under a separate name.
     */
    public static void SplashImage(Context mContext, int path, final ImageView imageview){
            Glide.with(mContext).load(path)
                    .apply(new RequestOptions().centerCrop())
                    .into(imageview);
    }

    /**
     * File overload of SplashImage: Glide reads a local file instead of a URL or resource id.
     */
    public static void SplashImage(Context mContext,File path, final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().centerCrop())
                .into(imageview);
    }

    /**
     * Unlike LoadImage with a String, an empty path is not special-cased. No placeholder or error
     * drawable is set, so a failed load leaves no fallback image.
     */
    public static void LoadImageNoError(Context mContext,String path,ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().centerCrop().dontAnimate())
                .into(imageview);
    }

    /**
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadVerticalImage(Context mContext,String path,ImageView imageview){
        // centerCrop is set first, but the later fitCenter replaces it in Glide's options, so the
        // image is fitted, not cropped.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.loadicon).error(R.mipmap.loadicon).fitCenter().dontAnimate())
                .into(imageview);
    }

    /**
     * 加载 原图 图片网络
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadGoodImage(Context mContext, String path, ImageView imageview){
        // No transformation is requested, so Glide neither crops nor rounds the decoded image.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().placeholder(R.mipmap.loadicon).error(R.mipmap.loadicon))
                .into(imageview);
    }

    /**
     * 加载图片网络
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadImageWithSize(Context mContext,String path,int width,int height, ImageView imageview){
        // override fixes the decode size to width by height pixels instead of the view's measured
        // size. For example, 300 and 200 yield a 300x200 center-cropped bitmap.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().centerCrop().override(width,height).placeholder(R.mipmap.loadicon).error(R.mipmap.loadicon))
                .into(imageview);
    }

    /**
     * 从本地读取图片
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadImageWithLocation(Context mContext, Integer path, final ImageView imageview){
        // A null context skips the load and leaves the view as it was.
        if(mContext!=null) {
            Glide.with(mContext).load(path).into(imageview);
        }
    }


    /**
     * 圆形图片
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadCircleImage(Context mContext,String path,final ImageView imageview){
         // Uses the application context, so the request is tied to the application's lifetime
         // rather than to the screen that owns the view.
         Glide.with(mContext.getApplicationContext()).load(path)
                .apply(new RequestOptions().transforms(new GlideCircleTransform()).placeholder(R.mipmap.loadicon).error(R.mipmap.loadicon))
                .into(imageview);
    }

    /**
     * 群头像
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void GroupCircleImage(Context mContext,String path,final ImageView imageview){
        // Only a placeholder is set; the image is drawn without circle cropping or rounding.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().placeholder(R.mipmap.loadicon))
                .into(imageview);
    }
    /**
     * 加载图片,失败时显示默认图
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadCircleImagehasDefault(Context mContext,String path,final ImageView imageview){
        // Only an error drawable is set, with no placeholder and no circle crop.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().error(R.mipmap.loadicon))
                .into(imageview);
    }

    /**
     * 圆形图片
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadCircleImage(Context mContext,int path,final ImageView imageview){
        // Int-resource counterpart of the String LoadCircleImage. It applies the circle crop but
        // sets no placeholder or error drawable, and uses the given context directly.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms(new GlideCircleTransform()))
                .into(imageview);
    }


    public static void LoadRoundImage(Context mContext,Object path,final ImageView imageview){
        // RoundedCorners takes its radius in pixels, so 15 looks different on screens of different
        // density. With no CenterCrop, the corners are rounded on the decoded image rather than on
        // a view-shaped crop.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms(new RoundedCorners(15)).placeholder(R.mipmap.loadicon).error(R.mipmap.loadicon))
                .into(imageview);
    }

    public static void LoadRoundImage6(Context mContext,Object path,final ImageView imageview){
        // CenterCrop runs before RoundedCorners, so the corners are rounded on a bitmap already
        // cut to the view's aspect ratio.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms( new CenterCrop(),new RoundedCorners(15)).placeholder(R.mipmap.zixun).error(R.mipmap.zixun))
                .into(imageview);
    }

    public static void LoadRoundImage5(Context mContext,Object path,final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms(new RoundedCorners(15)).placeholder(R.mipmap.touxiang_2).error(R.mipmap.touxiang_2))
                .into(imageview);
    }

    public static void LoadRoundImage4(Context mContext,Object path,final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms(new RoundedCorners(15)).placeholder(R.mipmap.bg_trans).error(R.mipmap.bg_trans))
                .into(imageview);
    }

    /**
     * A String argument goes to the String LoadImage and an int to the resource overload. This one
     * receives other types such as File or Uri, or a String typed as Object.
     */
    public static void LoadImage(Context mContext,Object path,final ImageView imageview){
        Glide.with(mContext).load(path).apply(new RequestOptions().placeholder(R.mipmap.active4).error(R.mipmap.active4)).into(imageview);
    }

    public static void LoadRoundImage3(Context mContext,Object path,final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms( new CenterCrop(),new RoundedCorners(15)).placeholder(R.mipmap.active4).error(R.mipmap.active4))
                .into(imageview);
    }

    public static void LoadRoundImage2(Context mContext,Object path,final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms(new RoundedCorners(20)).placeholder(R.mipmap.loadicon).error(R.mipmap.loadicon))
                .into(imageview);
    }

    public static void LoadRoundImage7(Context mContext,Object path,final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms(new RoundedCorners(20)))
                .into(imageview);
    }

    /**
     * A String argument lands here with radius 40 and the head placeholder; any other path type
     * goes to the Object overload with radius 20 and no CenterCrop.
     */
    public static void LoadRoundImage2(Context mContext,String path,final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms(new RoundedCorners(40)).placeholder(R.mipmap.head).error(R.mipmap.head))
                .into(imageview);
    }

    public static void LoadRoundImage(Context mContext, int path, final ImageView imageview){
        // Delegates with a 20-pixel radius. An int argument picks this over the Object
        // LoadRoundImage, which uses 15 without CenterCrop.
        LoadRoundImage(mContext,path,20,imageview);
    }

    public static void LoadRoundImage(Context mContext, int path, int roundpx, final ImageView imageview){
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().transforms( new CenterCrop(),new RoundedCorners(roundpx)).placeholder(R.mipmap.loadicon).error(R.mipmap.loadicon))
                .into(imageview);
    }

    public static void LoadRoundImageNoholder(Context context, Object path, final ImageView imageView) {
        // CenterCrop, then 20-pixel corners, with no placeholder or error drawable, so this
        // request gives the view no interim or fallback image.
        Glide.with(context).load(path)
                .apply(new RequestOptions().transforms( new CenterCrop(), new RoundedCorners(20))).into(imageView);
    }

    public static void PreLoadImage(Context context, String path) {
        // No target view is given, so preload decodes at the image's own size. RESOURCE keeps that
        // decoded result on disk rather than the original download.
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .preload();
    }

    /**
     * Crops a bitmap to a circle, optionally with a ring border. Both uses in this file call the
     * no-argument constructor, so no border is drawn there.
     */
    static class GlideCircleTransform extends BitmapTransformation {

        private Paint mBorderPaint;
        private float mBorderWidth;

        public GlideCircleTransform() {
        }

        /**
         * pixels is scaled by the system display density, e.g. 2 at density 3.0 gives a 6-pixel
         * stroke. The paint is a stroke, so only the ring is drawn.
         */
        public GlideCircleTransform(int pixels, int borderColor) {
            mBorderWidth = pixels * Resources.getSystem().getDisplayMetrics().density;

            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used; the result size comes from the source bitmap
            // alone.
            return circleCrop(pool, toTransform);
        }


        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Side of the square cut from the center: the shorter edge minus half the border,
            // truncated. A 200x100 source with no border gives size 100, x 50 and y 0. With a
            // 6-pixel border it gives size 97, x 51 and y 1.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            // TODO this could be acquired from the pool too
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // The output bitmap comes from Glide's pool when a matching one is available; a fresh
            // ARGB_8888 bitmap is created only when the pool returns null.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();

            // CLAMP is enough because the shader bitmap is exactly size by size, so the circle
            // never reaches beyond it.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (mBorderPaint != null) {
                // A stroke is centered on its path, so shrinking the radius by half the width
                // keeps the whole ring inside the bitmap. For example, r 48.5 with width 6 gives
                // radius 45.5, and the outer edge stays at 48.5.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }

            return result;


        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }


}
