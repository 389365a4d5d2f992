// Stands in for the ads SDK's AdError.
package com.google.android.gms.ads;

public class AdError {}
