// Stand-in for Glide's RequestManager: starts a load of a bitmap (load, l) or a drawable resource (m); i = its Glide, j = its context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    public final Glide i;
    public final Context j;

    public RequestManager(Glide glide, Context context) {
        i = glide;
        j = context;
    }

    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        return new RequestBuilder<>(i, this, Drawable.class, j).load(bitmap);
    }

    public RequestBuilder<Drawable> l(Bitmap bitmap) {
        return load(bitmap);
    }

    public RequestBuilder<Drawable> m(int resourceId) {
        return new RequestBuilder<>(i, this, Drawable.class, j).load(resourceId);
    }
}
