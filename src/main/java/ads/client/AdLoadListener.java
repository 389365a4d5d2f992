/*
 * Binder-capable callback interface that receives a loaded ad's event parcel.
 */
package ads.client;

import android.os.IInterface;

public interface AdLoadListener extends IInterface {
	public void onAdLoaded(AdEventParcel event);
}
