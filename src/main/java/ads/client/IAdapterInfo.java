/*
 * Binder interface that exposes an adapter creator and a lite SDK version parcel.
 */
package ads.client;

import android.os.IInterface;

import app.request.IAdapterCreator;

public interface IAdapterInfo extends IInterface {

    IAdapterCreator getAdapterCreator();

    VersionInfoParcel getLiteSdkVersion();
}
