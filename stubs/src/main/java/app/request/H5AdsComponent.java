// Stands in for the ads SDK's HTML5 ads component; its provider gives no manager (ads are not rebuilt).
package app.request;

import android.content.Context;

import java.util.function.Supplier;

public class H5AdsComponent {
    public final Supplier<Object> managerProvider = () -> null;

    public H5AdsComponent(ComponentGraph graph, Context context, H5AdsEventListener listener) {}
}
