// Stands in for the ads SDK's AdRequest under the name the start screen uses (e4.e_2).
package ads;

public class BannerAdRequest extends e4.e_2 {
    public BannerAdRequest(Builder builder) { super(builder); }

    public static class Builder extends e4.e_2.a_2 {}
}
