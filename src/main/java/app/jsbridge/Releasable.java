/*
 * Implemented by objects that need an explicit release call.
 */
package app.jsbridge;

public interface Releasable {
    void release();
}
