// Stand-in for Glide (com.bumptech.glide.Glide), the image loader: b(ctx) = get(ctx), n = its request-manager retriever, with(ctx) = b(ctx).n.c(ctx).
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.WeakHashMap;

public class Glide {
    private static Glide glide;
    public final RequestManagerRetriever n = new RequestManagerRetriever(this);
    /** The last request started for each view: a slower earlier one must not overwrite it. */
    final WeakHashMap<ImageView, RequestBuilder<?>> requests = new WeakHashMap<>();
    final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized Glide b(Context context) {
        if (glide == null) glide = new Glide();
        return glide;
    }

    public static RequestManager with(Context context) {
        return b(context).n.c(context);
    }
}
