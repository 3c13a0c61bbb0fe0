/*
 * Wraps the Ion HTTP library in static helpers that fetch JSON, strings and bitmaps through the
 * application-wide default Ion instance. Every typed request starts from requestUrl(String,
 * boolean), then gets a group object as its tag, so cancelJsonRequest, cancelImageRequest or
 * cancelGroup can stop just those requests. requestString gets no group tag, so of the cancel
 * methods only cancelAll reaches it. initIon turns on Ion logging only when BuildSettings reports
 * a debug build, and the bitmap cache helpers read and write Ion's shared bitmap cache keyed by
 * URL.
 */
package com.eltevex.guide.coc.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.builder.Builders;
import com.eltevex.guide.coc.BuildSettings;
import com.eltevex.guide.coc.GuideApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IonHelper {
    /**
     * Timeout in milliseconds (10 seconds), used only by the two-argument requestString; the other
     * requests keep Ion's default.
     */
    public static final int ION_CONNECT_TIMEOUT = 10000;

    /**
     * Group tags for bulk cancellation; only object identity matters. requestBitmap tags its
     * request with imageGroup, so cancelImageRequest cancels it.
     */
    public static final Object jsonGroup = new Object();
    public static final Object imageGroup = new Object();
    private final Logger logger = LoggerFactory.getLogger(IonHelper.class);

    private IonHelper() {
    }

    public static void initIon(Context context) {
        Ion.Config config = Ion.getDefault(context).configure();

        if (BuildSettings.getInstance().isDebug()) {
            config.setLogging("coc guide", Log.DEBUG);
        }
    }

    /**
     * Base builder for the typed helpers; it loads the URL through the application context, so the
     * request is not tied to an Activity. Passing true adds a Connection: close header, so the
     * server closes the socket after its reply instead of keeping it for reuse; every typed helper
     * in this class passes true.
     */
    public static Builders.Any.B requestUrl(String url, boolean noUseKeepAlive) {
        Builders.Any.B future = Ion.with(GuideApplication.getInstance())
                .load(url);

        if (noUseKeepAlive) {
            future.setHeader("Connection", "close");
        }

        return future;
    }

    public static <T> Future<T> requestUrl(String url, Class<T> clazz,
                                           FutureCallback<T> callback){
        return requestUrl(url, clazz, callback, jsonGroup);
    }
    /**
     * Gson parses the response body into clazz, and the caller's group tag lets cancelGroup(group)
     * stop the request later. The callback is optional; when it is null, the caller has to read
     * the result from the returned Future.
     */
    public static <T> Future<T> requestUrl(String url, Class<T> clazz,
                                           FutureCallback<T> callback, Object group){
        Builders.Any.B builder = requestUrl(url, true);
        Future<T> future = builder.group(group).as(clazz);
        if (callback != null) {
            future.setCallback(callback);
        }

        return future;
    }

    public static Future<Bitmap> requestBitmap(String url,
                                               FutureCallback<Bitmap> callback) {

        Builders.Any.B builder = requestUrl(url, true);
        Future<Bitmap> future = builder.group(imageGroup).asBitmap();

        if (callback != null) {
            future.setCallback(callback);
        }

        return future;
    }

    /**
     * The TypeToken overload lets generic types such as a List of models be parsed, which a plain
     * Class cannot express because of type erasure.
     */
    public static <T> Future<T> requestUrl(String url, TypeToken<T> type,
                                           FutureCallback<T> callback) {
        Builders.Any.B builder = requestUrl(url, true);

        Future<T> future = builder.group(jsonGroup).as(type);

        if (callback != null) {
            future.setCallback(callback);
        }

        return future;
    }

    public static <T> Future<T> requestUrl(String url, String json, TypeToken<T> type,
                                           FutureCallback<T> callback) {

        Builders.Any.B builder = requestUrl(url, true);

        // Sends json as the request body labelled application/json; the reply is parsed into type
        // in the same way as the variant without a body.
        builder.setHeader("Content-Type", "application/json");
        builder.setStringBody(json);

        Future<T> future = builder.group(jsonGroup).as(type);

        if (callback != null) {
            future.setCallback(callback);
        }

        return future;
    }
    /**
     * Stores a decoded bitmap under url so that getBitmapCache(url) can return it later; an empty
     * url or a null bitmap is ignored. The MIME type is always recorded as image/jpeg, and the
     * size is taken from the bitmap itself.
     */
    public static void putBitmapCache(String url, Bitmap bitmap) {
        if (!TextUtils.isEmpty(url) && null != bitmap) {
            BitmapInfo bitmapInfo = new BitmapInfo(
                    url, "image/jpeg", bitmap,
                    new Point(bitmap.getWidth(), bitmap.getHeight()));

            Ion.getDefault(GuideApplication.getInstance())
                    .getBitmapCache().put(bitmapInfo);
        }
    }
    /**
     * Returns null when the cache has no entry for url; otherwise returns the stored bitmap.
     */
    public static Bitmap getBitmapCache(String url) {
        BitmapInfo info = Ion.getDefault(GuideApplication.getInstance())
                .getBitmapCache().get(url);

        return null == info ? null : info.bitmap;
    }

    public static Future<String> requestString(String url, FutureCallback<String> callBack) {
        return requestString(url, callBack, ION_CONNECT_TIMEOUT);

    }

    /**
     * Unlike the typed helpers, this request has no group tag and no Connection: close header, and
     * it applies the given timeout in milliseconds.
     */
    public static Future<String> requestString(String url, FutureCallback<String> callBack, int timeout) {
        Future<String> future = Ion.with(GuideApplication.getInstance()).load(url)
                .setTimeout(timeout).asString();

        if (callBack != null) {
            future.setCallback(callBack);
        }

        return future;

    }
    public static void cancelAll() {
        Ion.getDefault(GuideApplication.getInstance()).cancelAll();
    }

    public static void cancelJsonRequest() {
        Ion.getDefault(GuideApplication.getInstance()).cancelAll(jsonGroup);
    }


    public static void cancelImageRequest() {
        Ion.getDefault(GuideApplication.getInstance()).cancelAll(imageGroup);
    }

    /**
     * Empties the shared bitmap cache only; requests still in flight are not cancelled.
     */
    public static void clearBitmapCache() {
       Ion.getDefault(GuideApplication.getInstance())
               .getBitmapCache().clear();
    }

    /**
     * Cancels only the requests tagged with group, for callers that passed their own tag to
     * requestUrl(url, clazz, callback, group).
     */
    public static void cancelGroup(Object group) {

        Ion.getDefault(GuideApplication.getInstance()).cancelAll(group);
    }
}
