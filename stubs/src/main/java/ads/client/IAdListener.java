// Stands in for the ads SDK's IAdListener.
package ads.client;

import android.os.RemoteException;

public interface IAdListener extends android.os.IInterface {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
