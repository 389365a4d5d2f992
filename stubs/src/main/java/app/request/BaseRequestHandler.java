// Stands in for the ads SDK's request handler base.
package app.request;

public class BaseRequestHandler {
    public BaseRequestHandler(RequestHandlerDefaults defaults) {}
}
