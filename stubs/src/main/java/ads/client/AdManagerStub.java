// Stands in for the ads SDK's IAdManager stub: a local binder declaring the manager's calls.
package ads.client;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import app.request.ol;
import app.request.p40;
import app.request.rq;
import wrapper.WrappedObject;

/**
 * Unlike a generated binder stub, this one overrides no onTransact, so calls sent to it as
 * transactions never reach these methods.
 */
public abstract class AdManagerStub extends Binder implements IAdManager {
    @Override
    public IBinder asBinder() { return this; }

    public abstract void B();
    public abstract void D();
    public abstract void L();
    public abstract void M();
    public abstract void O();
    public abstract void P();
    public abstract void Q();
    public abstract void b0();
    public abstract void c0();
    public abstract void z();
    public abstract boolean E2();
    public abstract boolean k0();
    public abstract void C1(s1_2 value);
    public abstract void I3(rq value);
    public abstract void K1(p40 value);
    public abstract void M1(s_2 value);
    public abstract void S0(VideoOptionsParcel options);
    public abstract void U0(WrappedObject wrapper);
    public abstract void setAdListener(IAdListener listener);
    public abstract void c3(c4_2 value);
    public abstract void e2(boolean value);
    public abstract void e3(ol value);
    public abstract void k2(x0 value);
    public abstract void q1(u0 value);
    public abstract void x3(boolean value);
    public abstract void y0(o0_2 value);
    public abstract void y3(w3 value);
    public abstract void n3(AdRequestParcel2 request, y value);
    public abstract w3 f();
    public abstract Bundle g();
    public abstract IAdListener h();
    public abstract boolean loadAd(AdRequestParcel2 request);
    public abstract o0_2 i();
    public abstract y1_2 l();
    public abstract WrappedObject n();
    public abstract v1_2 o();
    public abstract String q();
    public abstract String v();
    public abstract String y();
}
