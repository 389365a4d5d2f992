// Stands in for the ads SDK's IAdManager interface (F: destroy).
package ads.client;

import android.os.RemoteException;

public interface IAdManager extends android.os.IInterface { void F() throws RemoteException; }
