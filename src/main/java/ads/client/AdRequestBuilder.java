/*
 * Mutable set of request settings in public fields, turned into an AdRequestParcel2 by build.
 */
package ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdRequestBuilder {
	public Bundle extras = new Bundle();
	public List keywords = new ArrayList();
	public boolean testMode = false;
	public int orientation = -1;
	public final Bundle networkExtras = new Bundle();
	public final Bundle mediationExtras = new Bundle();
	public final ArrayList categoryExclusions = new ArrayList();
	public int requestFlags = -1;
	public String sessionId = null;
	public final ArrayList testDevices = new ArrayList();
	public int timeoutMillis = 60000;

	/**
	 * Passes version code 8, -1 for timestamp and gender, and null or false for every parcel field
	 * this builder does not hold. The bundles and lists are passed as references, and the parcel's
	 * constructor stores them directly, so changing them after build also changes the built
	 * parcel.
	 */
	public final AdRequestParcel2 build() {
		return new AdRequestParcel2(8, -1L, this.extras, -1, this.keywords, this.testMode, this.orientation, false, null, null, null, null, this.networkExtras, this.mediationExtras, this.categoryExclusions, null, null, false, null, this.requestFlags, this.sessionId, this.testDevices, this.timeoutMillis, null);
	}
}
