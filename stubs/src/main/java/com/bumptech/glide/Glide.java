// Stand-in for Glide (com.bumptech.glide.Glide), the image loader.
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.WeakHashMap;

public class Glide {
    private static Glide glide;
    private final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever(this);
    /** The last request started for each view: a slower earlier one must not overwrite it. */
    final WeakHashMap<ImageView, RequestBuilder<?>> requests = new WeakHashMap<>();
    final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized Glide get(Context context) {
        if (glide == null) glide = new Glide();
        return glide;
    }

    public RequestManagerRetriever getRequestManagerRetriever() {
        return requestManagerRetriever;
    }

    public static RequestManager with(Context context) {
        return get(context).getRequestManagerRetriever().get(context);
    }
}
