package app.ui;

/**
 * Stores the share result, or clears it on failure.
 */
public final class ShareFullscreenAdCallback extends o4.b_2
{
    @Override
    public void g(Object ad)
    {
        AdLoaderView.shareFullscreenAd = (o4.a_2)ad;
    }

    /**
     * Callers must null-check shareFullscreenAd.
     */
    @Override
    public void f(e4.i_2 error)
    {
        AdLoaderView.shareFullscreenAd = null;
    }
}
