// Stands in for the ads SDK's request handler defaults.
package app.request;

public class RequestHandlerDefaults {
    public static RequestHandlerDefaults create() { return new RequestHandlerDefaults(); }
}
