package app.ui;

/**
 * Stores the loaded result, or clears it on failure.
 */
public final class FullscreenAdCallback extends o4.b_2
{
    @Override
    public void g(Object ad)
    {
       AdLoaderView.fullscreenAd = (o4.a_2)ad;
    }

    /**
     * Callers must null-check fullscreenAd.
     */
    @Override
    public void f(e4.i_2 error)
    {
       AdLoaderView.fullscreenAd = null;
    }
}
