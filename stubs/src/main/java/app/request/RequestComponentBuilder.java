// Stands in for the ads SDK's request component builder; its providers give no service (ads are not rebuilt).
package app.request;

import android.content.Context;

import java.util.function.Supplier;

public class RequestComponentBuilder {
    public Context context;
    public String adUnitId;
    public final Supplier<Object> adServiceProvider = () -> null;
    public final Supplier<Object> adUnitServiceProvider = () -> null;

    public RequestComponentBuilder build() { return this; }
}
