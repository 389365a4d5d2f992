// Stands in for the ads SDK's lite SDK version parcel (only its type is named here).
package ads.client;

public class t2_2 {}
