// Stands in for the ads SDK's VideoOptions (+ Builder).
package com.google.android.gms.ads;

public final class VideoOptions {
    private final boolean startMuted;

    VideoOptions(Builder builder) { startMuted = builder.startMuted; }

    public boolean getStartMuted() { return startMuted; }

    public static final class Builder {
        /**
         * False by default here; the SDK defaults to muted.
         */
        private boolean startMuted;

        public Builder setStartMuted(boolean startMuted) { this.startMuted = startMuted; return this; }
        public VideoOptions build() { return new VideoOptions(this); }
    }
}
