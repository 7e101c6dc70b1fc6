/*
 * Holds every setting of one image request as a mutable fluent builder: the setters store a value
 * and return this, and GlideImageLoader reads the values back through the getters. Callers get an
 * instance from BaseImageLoader.load and end the chain with into(ImageView), which stores the view
 * and hands the whole object to the BaseImageLoader singleton for display. The boolean switches
 * can only be turned on, except skipMemoryCache, which takes an explicit value. Which source, type
 * and host fields win when several are set is decided by GlideImageLoader, not here.
 */
package com.brivonex.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * 配置存储参数类
 */
public class LoaderOptions {
    /**
     * Because it defaults to true, every request skips the memory cache unless
     * skipMemoryCache(false) is called.
     */
    private boolean skipMemoryCache = true;
    /**
     * When more than one of these three is set, the bitmap type is used first, then gif, then
     * file.
     */
    private boolean asBitmap;
    private boolean asFile;
    private boolean asGif;
    private boolean centerCrop;
    private boolean centerInside;
    private boolean circleCrop;
    private boolean fitCenter;
    private boolean noAnimate;
    private boolean pauseRequests;
    private boolean preload;
    private boolean resumeRequests;
    private boolean dontTransform;
    /**
     * A resource id that takes precedence over uri, file, imageResId and imageUrl whenever it is
     * above zero.
     */
    private int drawable;
    private int error;
    private int placeholder;
    /**
     * Loaded only when drawable, uri and file are all unset; zero or below means no id, and
     * imageUrl is used instead.
     */
    private int imageResId;
    /**
     * Zero in either dimension means the request keeps its default size.
     */
    private int height;
    private int width;
    /**
     * Host used to pick the request manager, tried in the order activity, fragment, context, with
     * the target view's context as the fallback.
     */
    private Activity activity;
    private Context context;
    private Fragment fragment;
    private File file;
    private Priority priority;
    private RequestListener<Bitmap> requestBitmapListener;
    private RequestListener<File > requestFileListener;
    private RequestListener<Drawable> requestDrawableListener;
    private RequestListener<GifDrawable> requestGifListener;
    private ImageView imageView;
    private String imageUrl;
    private Uri uri;
    private Transformation<Bitmap> transformation;
    private Transformation<Bitmap>[] transformations;
    /**
     * Starts as AUTOMATIC, so the disk cache strategy is applied to every request unless set to
     * null.
     */
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;

    /**
     * The constructors are package-private, so outside code obtains an instance only through
     * BaseImageLoader.load.
     */
    LoaderOptions() {}

    LoaderOptions(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    LoaderOptions(int resourceId) {
        this.imageResId = resourceId;
    }

    public LoaderOptions setFile(File file) {
        this.file = file;
        return this;
    }

    public LoaderOptions asFile() {
        this.asFile = true;
        return this;
    }

    public boolean isFile() {
        return asFile;
    }

    public RequestListener<File> requestFileListener() {
        return requestFileListener;
    }

    public LoaderOptions fileListener(RequestListener<File> requestFileListener) {
        this.requestFileListener = requestFileListener;
        return this;
    }

    /**
     * Unlike the one-way switches, this takes an explicit value, so false is the only way to let a
     * request use the memory cache.
     */
    public LoaderOptions skipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }

    public boolean skipMemoryCache() {
        return skipMemoryCache;
    }

    public LoaderOptions setDrawable(int drawable) {
        this.drawable = drawable;
        return this;
    }

    public LoaderOptions setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public LoaderOptions setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public File getFile() {
        return file;
    }

    public int getDrawable() {
        return drawable;
    }

    public LoaderOptions error(int error) {
        this.error = error;
        return this;
    }

    public LoaderOptions placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public LoaderOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public int getError() {
        return error;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public LoaderOptions doNotAnimate() {
        this.noAnimate = true;
        return this;
    }

    public boolean noAnimate() {
        return noAnimate;
    }

    /**
     * When set, into() pauses the host's requests and loads nothing; it takes precedence over
     * resumeRequests.
     */
    public LoaderOptions pauseRequests() {
        this.pauseRequests = true;
        return this;
    }

    public boolean isPauseRequests() {
        return pauseRequests;
    }

    /**
     * When set, into() resumes the host's requests and loads nothing.
     */
    public LoaderOptions resumeRequests() {
        this.resumeRequests = true;
        return this;
    }

    public boolean isResumeRequests() {
        return resumeRequests;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public LoaderOptions setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LoaderOptions context(Context context) {
        this.context = context;
        return this;
    }

    public LoaderOptions setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public LoaderOptions centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public boolean getCenterCrop() {
        return centerCrop;
    }

    public LoaderOptions centerInside() {
        this.centerInside = true;
        return this;
    }

    public boolean getCenterInside() {
        return centerInside;
    }

    public LoaderOptions circleCrop() {
        this.circleCrop = true;
        return this;
    }

    public boolean getCircleCrop() {
        return circleCrop;
    }

    public LoaderOptions fitCenter() {
        this.fitCenter = true;
        return this;
    }

    public boolean getFitCenter() {
        return fitCenter;
    }

    public LoaderOptions priority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * Both values must be non-zero for the override to be applied; override(200, 0) has no effect.
     */
    public LoaderOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }

    /**
     * A preload loads only imageUrl and ignores the other sources and the type flags.
     */
    public LoaderOptions preload() {
        this.preload = true;
        return this;
    }

    public boolean isPreload() {
        return preload;
    }

    public LoaderOptions asBitmap() {
        this.asBitmap = true;
        return this;
    }

    public LoaderOptions asGif() {
        this.asGif = true;
        return this;
    }

    public boolean isBitmap() {
        return asBitmap;
    }

    public boolean isGif() {
        return asGif;
    }

    public LoaderOptions bitmapListener(RequestListener<Bitmap> requestBitmapListener) {
        this.requestBitmapListener = requestBitmapListener;
        return this;
    }

    public LoaderOptions drawableListener(RequestListener<Drawable> requestDrawableListener) {
        this.requestDrawableListener = requestDrawableListener;
        return this;
    }

    public LoaderOptions gifListener(RequestListener<GifDrawable> requestGifListener) {
        this.requestGifListener = requestGifListener;
        return this;
    }

    public RequestListener<Bitmap> requestBitmapListener() {
        return requestBitmapListener;
    }

    public RequestListener<Drawable> requestDrawableListener() {
        return requestDrawableListener;
    }

    public RequestListener<GifDrawable> requestGifListener() {
        return requestGifListener;
    }

    /**
     * The terminal call of the chain: it stores the view and starts the request at once, so every
     * setting must be made before it; the same object passed to into again is read afresh,
     * including any flags already switched on.
     */
    public void into(ImageView imageView){
        this.imageView = imageView;
        BaseImageLoader.get().into(this);
    }

    public LoaderOptions transformation(Transformation<Bitmap> transformation){
        this.transformation = transformation;
        return this;
    }

    /**
     * The array passed in, or built from the arguments, is stored as is; an empty array is treated
     * by the loader as no transformations.
     */
    public LoaderOptions transformations(Transformation<Bitmap>... transformations){
        this.transformations = transformations;
        return this;
    }

    /**
     * Applied after any transformations, so it removes them from the request.
     */
    public LoaderOptions doNotTransform(){
        this.dontTransform = true;
        return this;
    }

    public boolean noTransform(){
        return dontTransform;
    }

    public LoaderOptions setUri(Uri uri){
        this.uri = uri;
        return this;
    }

    public Uri getUri(){
        return uri;
    }

    public Transformation<Bitmap> getTransformation(){
        return transformation;
    }

    public Transformation<Bitmap>[] getTransformations(){
        return transformations;
    }

    public ImageView getTargetImageView(){
        return imageView;
    }
}
