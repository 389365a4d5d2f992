// Stands in for the ads SDK's banner delegate (i: its ad manager, none without a network).
package ads.client;

public class BannerDelegate { public IAdManager i; }
