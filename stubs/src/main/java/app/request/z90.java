// Stands in for the ads SDK's video view holding its controller n.
package app.request;

public class z90 { public w80 n; }
