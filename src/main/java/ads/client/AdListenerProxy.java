/*
 * Client-side binder proxy that forwards ad lifecycle callbacks to a remote IAdListener, each
 * under a fixed transaction code. Every method gets a request parcel from the base class, writes
 * its argument if it has one, and hands the parcel to transactWithoutReply, so nothing comes back
 * to the caller.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import app.request.BinderProxyBase;
import app.request.ParcelHelper;

/**
 * The codes pick the remote method: onAdLoaded 1, onAdFailedToLoad 2, onAdOpened 3, onAdClosed 4,
 * onAdLeftApplication 5, onAdClicked 6, onAdImpression 7, onAppEvent 8. Changing a number routes
 * the call to a different method on the receiving side.
 */
public final class AdListenerProxy extends BinderProxyBase implements IAdListener {
	public AdListenerProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.client.IAdListener");
	}

	public final void onAdFailedToLoad(int errorCode) {
		Parcel parcel = this.obtainRequest();
		parcel.writeInt(errorCode);
		this.transactWithoutReply(parcel, 2);
	}

	public final void onAdClicked() {
		this.transactWithoutReply(this.obtainRequest(), 6);
	}

	public final void onAdOpened() {
		this.transactWithoutReply(this.obtainRequest(), 3);
	}

	public final void onAdImpression() {
		this.transactWithoutReply(this.obtainRequest(), 7);
	}

	public final void onAdLoaded() {
		this.transactWithoutReply(this.obtainRequest(), 1);
	}

	public final void onAdClosed() {
		this.transactWithoutReply(this.obtainRequest(), 4);
	}

	public final void onAdLeftApplication() {
		this.transactWithoutReply(this.obtainRequest(), 5);
	}

	public final void onAppEvent(AppEventParcel event) {
		Parcel parcel = this.obtainRequest();
		ParcelHelper.writeParcelable(parcel, event);
		this.transactWithoutReply(parcel, 8);
	}
}
