// Stands in for the ads SDK's IAdListener under its obfuscated name (A = onAdFailedToLoad).
package ads.client;

import android.os.RemoteException;

public interface v_2 extends android.os.IInterface {
    void A(int errorCode) throws RemoteException;
}
