// Stands in for the ads SDK's video controller type.
package app.request;

public class w80 {}
