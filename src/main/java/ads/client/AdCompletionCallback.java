/*
 * Declares one callback, onCompleted, which takes no arguments and returns nothing.
 */
package ads.client;

public interface AdCompletionCallback {

    void onCompleted();
}
