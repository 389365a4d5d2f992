package ads;

/** Set while the picker screen has the camera or gallery app open; ResetPickerFlagTask clears it. */
public final class AppOpenAdState {
    public static boolean externalPickerOpen;
}
