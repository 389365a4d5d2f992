// Stands in for the ads SDK's native ad view holder (a local binder keeping the view and its two asset maps).
package app.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import java.util.HashMap;

public class NativeViewHolder extends Binder implements IInterface {
    public final View view;
    public final HashMap first, second;

    public NativeViewHolder(View view, HashMap first, HashMap second) {
        this.view = view;
        this.first = first;
        this.second = second;
    }

    @Override
    public IBinder asBinder() { return this; }
}
