/*
 * Immutable version record that serializes as a safe parcel with field ids 1 to 3, and
 * VersionInfoParcelCreator reads those ids back.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.SafeParcelWriter;

import parcels.ParcelableBase;

public final class VersionInfoParcel extends ParcelableBase {
	public static final Parcelable.Creator<VersionInfoParcel> CREATOR = new VersionInfoParcelCreator();
	public final int clientVersion;
	public final int remoteVersion;
	public final String versionName;

	public VersionInfoParcel() {
		// The no-argument constructor fills in fixed client and remote version numbers and a
		// version name.
		this(221310600, 221310000, "21.0.0");
	}

	public VersionInfoParcel(int clientVersion, int remoteVersion, String versionName) {
		this.clientVersion = clientVersion;
		this.remoteVersion = remoteVersion;
		this.versionName = versionName;
	}

	public final void writeToParcel(Parcel parcel, int flags) {
		// The header position from beginObjectHeader is passed to finishObjectHeader after the
		// three fields, so the reader knows where the object ends.
		int header = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeInt(parcel, 1, this.clientVersion);
		SafeParcelWriter.writeInt(parcel, 2, this.remoteVersion);
		SafeParcelWriter.writeString(parcel, 3, this.versionName);
		SafeParcelWriter.finishObjectHeader(parcel, header);
	}
}
