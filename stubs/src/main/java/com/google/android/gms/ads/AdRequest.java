// Stands in for the ads SDK's AdRequest (plain name of e4.e_2).
package com.google.android.gms.ads;

public class AdRequest extends e4.e_2 {
    AdRequest(Builder builder) { super(builder); }

    public static class Builder extends e4.e_2.a_2 {
        public AdRequest build() { return new AdRequest(this); }
    }
}
