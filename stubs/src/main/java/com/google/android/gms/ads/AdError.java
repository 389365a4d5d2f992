// Stands in for the ads SDK's AdError (plain name; e4.a_2 is it).
package com.google.android.gms.ads;

public class AdError {}
