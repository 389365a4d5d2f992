// Stands in for the ads SDK's AdEventParcel (only its type is named here).
package ads.client;

public class AdEventParcel {}
