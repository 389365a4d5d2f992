// Stands in for the ads SDK's IMobileAdsSettingManager under its obfuscated name.
package ads.client;

public interface d1_2 extends IMobileAdsSettingManager {}
