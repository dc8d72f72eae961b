/*
 * Receives a readable message when bridge setup cannot proceed.
 */
package app.jsbridge;

public interface InitErrorListener {
    void onError(String tip);
}
