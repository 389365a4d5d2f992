// Stands in for the ads SDK's dependency graph (nothing is built from it without a network).
package app.request;

public class ComponentGraph {}
