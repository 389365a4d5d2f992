// Stands in for an ads SDK type that the ad manager's calls only pass along.
package ads.client;

public interface o0_2 {}
