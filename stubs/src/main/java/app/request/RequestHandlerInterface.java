// Stands in for the ads SDK's request handler type.
package app.request;

public interface RequestHandlerInterface {}
