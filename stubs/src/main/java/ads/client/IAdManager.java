// Stands in for the ads SDK's IAdManager interface (ads.client.i0_2 is the same interface, under the name the screens use).
package ads.client;

public interface IAdManager extends i0_2 {}
