package ads.client;

import android.os.Parcel;

import app.request.BinderStub;
import app.request.ParcelHelper;

/**
 * Codes 1 to 5 map to start, play, end, pause and mute. Unknown codes return false without writing
 * a reply.
 */
public abstract class VideoLifecycleCallbacksStub extends BinderStub implements IVideoLifecycleCallbacks {

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2) {
        boolean b = true;
        switch (n) {
            default: {
                return false;
            }
            case 5: {
                // Any nonzero int means muted, and only 0 gives false.
                if (parcel.readInt() == 0) {
                    b = false;
                }
                ParcelHelper.enforceNoDataAvail(parcel);
                this.onVideoMute(b);
                break;
            }
            case 4: {
                this.onVideoPause();
                break;
            }
            case 3: {
                this.onVideoEnd();
                break;
            }
            case 2: {
                this.onVideoPlay();
                break;
            }
            case 1: {
                this.onVideoStart();
                break;
            }
        }
        // Each handled code gets a reply that holds only the no-exception marker.
        parcel2.writeNoException();
        return true;
    }
    public VideoLifecycleCallbacksStub() {
        super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }
}
