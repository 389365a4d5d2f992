package app.ui;

import android.content.Context;
import android.view.View;

import com.lanvirel.removebackground.R;

/**
 * Starts both loads on construction. The static fields are filled in by the callbacks.
 */
public final class AdLoaderView extends View
{
    /**
     * Stays null until a load succeeds, and is reset to null after a failure.
     */
    public static o4.a_2 shareFullscreenAd;
    public static o4.a_2 fullscreenAd;

    public final void loadFullscreenAd(Context context)
    {
        e4.e_2.a_2 builder = new e4.e_2.a_2();
        e4.e_2 request = new e4.e_2(builder);
        o4.a_2.a(context, getResources().getString(R.string.fullscreen_id), request,  new FullscreenAdCallback());
    }

    public final void loadShareFullscreenAd(Context context)
    {
        e4.e_2.a_2 builder = new e4.e_2.a_2();
        e4.e_2 request = new e4.e_2(builder);
        o4.a_2.a(context, getResources().getString(R.string.share_fullscreen_id), request,  new ShareFullscreenAdCallback());
    }

    public AdLoaderView(Context context)
    {
        super(context);
        loadFullscreenAd(context);
        loadShareFullscreenAd(context);
    }
}
