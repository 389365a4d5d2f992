// Stands in for the ads SDK's VideoOptions (plain name of e4.o_2).
package com.google.android.gms.ads;

public class VideoOptions extends e4.o_2 {
    VideoOptions(Builder builder) { super(builder); }

    public static class Builder extends e4.o_2.a_2 {
        public Builder setStartMuted(boolean startMuted) { a = startMuted; return this; }
        public VideoOptions build() { return new VideoOptions(this); }
    }
}
