package state;

/** Set while the start screen has the camera or gallery app open; ResetFlagTask clears it. */
public final class AppOpenAdState {
    public static boolean externalActivityStarted;
}
