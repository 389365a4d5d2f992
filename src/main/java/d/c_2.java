package d;

/** Holds the flag the splash sets once it has started the ad service. */
public final class c_2 {
    public static boolean T;
}
