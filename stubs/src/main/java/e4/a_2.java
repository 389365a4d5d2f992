// Stands in for the ads SDK's AdError (obfuscated name).
package e4;

public class a_2 extends com.google.android.gms.ads.AdError {}
