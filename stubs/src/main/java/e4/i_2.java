// Stands in for the ads SDK's LoadAdError (obfuscated name).
package e4;

public class i_2 extends com.google.android.gms.ads.LoadAdError {}
