// Stands in for the ads SDK's safe-parcelable base under its obfuscated name (parcels.ParcelableBase).
package d5;

public abstract class a_2 extends parcels.ParcelableBase {}
