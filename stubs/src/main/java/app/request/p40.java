// Stands in for an ads SDK type that the ad manager's calls only pass along.
package app.request;

public interface p40 {}
