// Stands in for the ads SDK's banner delegate (i: its ad manager, none without a network).
package ads.client;

public class i2_2 { public i0_2 i; }
