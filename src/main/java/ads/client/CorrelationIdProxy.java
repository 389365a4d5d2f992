/*
 * Binder proxy bound to the ICorrelationIdProvider descriptor; it adds no calls beyond its base
 * class.
 */
package ads.client;

import android.os.IBinder;

import app.request.BinderProxyBase;

public final class CorrelationIdProxy extends BinderProxyBase {
	public CorrelationIdProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
	}
}
