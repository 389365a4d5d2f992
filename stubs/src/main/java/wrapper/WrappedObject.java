// Stands in for the ads SDK's object wrapper interface (IObjectWrapper); Stub holds an object inside this process.
package wrapper;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.request.BinderProxyBase;
import app.request.BinderStub;

/**
 * Stub holds an object in-process; asInterface gives a binder's local wrapper for DESCRIPTOR, or
 * else a Proxy around it.
 */
public interface WrappedObject extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    class Stub extends BinderStub implements WrappedObject {
        public final Object object;

        public Stub(Object object) {
            super(DESCRIPTOR);
            this.object = object;
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply) { return false; }

        public static WrappedObject asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof WrappedObject ? (WrappedObject) local : new Proxy(binder);
        }
    }

    class Proxy extends BinderProxyBase implements WrappedObject {
        public Proxy(IBinder remote) { super(remote, DESCRIPTOR); }
    }
}
