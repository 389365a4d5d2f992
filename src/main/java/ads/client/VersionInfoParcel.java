package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.c0_2;

import parcels.ParcelableBase;

/**
 * Field ids 1 to 3 written here must match the cases in VersionInfoParcelCreator.
 */
public final class VersionInfoParcel extends ParcelableBase {
	public static final Parcelable.Creator<VersionInfoParcel> CREATOR = new VersionInfoParcelCreator();
	public final int clientVersion;
	public final int remoteVersion;
	public final String versionName;

	/**
	 * The no-argument form fills all three fields with fixed built-in values.
	 */
	public VersionInfoParcel() {
		this(221310600, 221310000, "21.0.0");
	}

	public VersionInfoParcel(int clientVersion, int remoteVersion, String versionName) {
		this.clientVersion = clientVersion;
		this.remoteVersion = remoteVersion;
		this.versionName = versionName;
	}

	public final void writeToParcel(Parcel parcel, int flags) {
		int header = c0_2.q(parcel, 20293);
		c0_2.g(parcel, 1, this.clientVersion);
		c0_2.g(parcel, 2, this.remoteVersion);
		c0_2.j(parcel, 3, this.versionName);
		c0_2.t(parcel, header);
	}
}
