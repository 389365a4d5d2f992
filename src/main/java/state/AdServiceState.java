package state;

/** Holds the flag the splash sets once it has started the ad service. */
public final class AdServiceState {
    public static boolean initialized;
}
