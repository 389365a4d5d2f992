// Stands in for the ads SDK's native ad view holder (a local binder; the view and its asset maps are not used without a network).
package app.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import java.util.HashMap;

public class NativeViewHolder extends Binder implements IInterface {
    public NativeViewHolder(View view, HashMap first, HashMap second) {}

    @Override
    public IBinder asBinder() { return this; }
}
