// Stand-in for Glide's RequestManagerRetriever (Glide's field n): c(ctx) = get(ctx), the request manager of a context.
package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class RequestManagerRetriever {
    final Glide glide;

    public RequestManagerRetriever(Glide glide) {
        this.glide = glide;
    }

    public RequestManager c(Context context) {
        return new RequestManager(glide, context);
    }
}
