package ads.client;

import android.os.IInterface;

import app.request.oz;
import ads.client.t2_2;

/**
 * Extends IInterface, so implementations can be handed across Binder calls.
 */
public interface IAdapterInfo extends IInterface {

    oz getAdapterCreator();

    t2_2 getLiteSdkVersion();
}
