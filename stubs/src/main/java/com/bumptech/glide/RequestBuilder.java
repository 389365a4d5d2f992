// Stand-in for Glide's RequestBuilder: into(view) shows a bitmap or drawable resource at once, or fetches a URL off the main thread and shows the decoded image on it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder<T> {
    final Glide glide;
    private Object model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        this.glide = glide;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Unlike Glide, whose into returns a ViewTarget, asserts the main thread and also loads Uri or
     * File models, this returns nothing, checks no thread, caches nothing and blanks other models.
     */
    public void into(ImageView view) {
        glide.requests.put(view, this);
        if (model instanceof Bitmap) {
            view.setImageBitmap((Bitmap) model);
        } else if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else {
            view.setImageDrawable(null);
            if (model instanceof String) {
                String url = (String) model;
                new Thread(() -> {
                    Bitmap image = fetch(url);
                    glide.mainThread.post(() -> {
                        if (image != null && glide.requests.get(view) == this) view.setImageBitmap(image);
                    });
                }, "glide-fetch").start();
            }
        }
    }

    private static Bitmap fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
