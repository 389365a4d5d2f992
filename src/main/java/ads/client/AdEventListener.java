/*
 * Binder-capable callback interface with a single argument-free onEvent notification.
 */
package ads.client;

import android.os.IInterface;

public interface AdEventListener extends IInterface {
	public void onEvent();
}
