/*
 * Binder interface for video events; VideoLifecycleCallbacksStub maps codes 1 to 5 onto these
 * methods.
 */
package ads.client;

import android.os.IInterface;

public interface IVideoLifecycleCallbacks extends IInterface {

    void onVideoPause();

    void onVideoPlay();

    void onVideoEnd();

    void onVideoStart();

    void onVideoMute(final boolean muted);
}
