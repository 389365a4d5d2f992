// Stands in for the ads SDK's object unwrapper: the object a wrapper of this process holds.
package wrapper;

public class ObjectWrappers {
    public static Object unwrap(WrappedObject wrapped) {
        if (wrapped == null) return null;
        if (wrapped.asBinder() instanceof WrappedObject.Stub) return ((WrappedObject.Stub) wrapped.asBinder()).object;
        throw new IllegalArgumentException("The wrapped object lives in another process");
    }
}
