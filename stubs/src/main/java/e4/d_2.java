// Stands in for the ads SDK's AdLoader (+ Builder a_2): no network, a load hands a plain test native ad to the listeners on the main looper.
package e4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.request.ls;
import com.google.android.gms.ads.nativead.NativeAd;

public class d_2 {
    private final a_2 builder;

    public d_2(a_2 builder) { this.builder = builder; }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.nativeListener != null) builder.nativeListener.a(new NativeAd("Test ad", "A placeholder ad.", "Open"));
            if (builder.adListener != null) builder.adListener.e();
        });
    }

    public static class a_2 {
        public final a_2 b = this;
        private s4.b_2.c_2 nativeListener;
        private c_2 adListener;

        public a_2(Context context, String adUnitId) {}

        public a_2 b(s4.b_2.c_2 listener) { nativeListener = listener; return this; }

        public a_2 c(c_2 listener) { adListener = listener; return this; }

        public void A0(ls options) throws RemoteException {}

        public d_2 a() { return new d_2(this); }
    }
}
