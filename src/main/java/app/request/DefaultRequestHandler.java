/*
 * Both constructors pass RequestHandlerDefaults.create() to BaseRequestHandler, so each instance
 * starts from those defaults.
 */
package app.request;

public final class DefaultRequestHandler extends BaseRequestHandler implements RequestHandlerInterface {
    public DefaultRequestHandler() { super(RequestHandlerDefaults.create()); }

    public DefaultRequestHandler(int handlerFlags) {
        super(RequestHandlerDefaults.create());
    }
}
