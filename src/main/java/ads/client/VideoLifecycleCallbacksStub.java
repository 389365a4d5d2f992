/*
 * Receives video lifecycle binder calls and invokes the matching IVideoLifecycleCallbacks method:
 * 1 start, 2 play, 3 end, 4 pause and 5 mute. Known codes get an empty success reply, while any
 * other code returns false with nothing written.
 */
package ads.client;

import android.os.Parcel;

import app.request.BinderStub;
import app.request.ParcelHelper;

public abstract class VideoLifecycleCallbacksStub extends BinderStub implements IVideoLifecycleCallbacks {

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Starts as true and becomes false only when the sent int is 0, so any non-zero value, for
        // example 2, means muted.
        boolean muted = true;
        switch (code) {
            default: {
                return false;
            }
            case 5: {
                if (data.readInt() == 0) {
                    muted = false;
                }
                // Only code 5 carries data, and only code 5 checks that the request was fully
                // consumed.
                ParcelHelper.enforceNoDataAvail(data);
                this.onVideoMute(muted);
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
        reply.writeNoException();
        return true;
    }
    public VideoLifecycleCallbacksStub() {
        super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }
}
