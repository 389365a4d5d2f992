// Stands in for the ads SDK's request handler base (keeps its defaults).
package app.request;

public class BaseRequestHandler {
    public final RequestHandlerDefaults defaults;

    public BaseRequestHandler(RequestHandlerDefaults defaults) { this.defaults = defaults; }
}
