package app.host.route.core.base.bridge.download;

/**
 * Outcome of a finished download; the file is at the path that was asked for.
 */
public interface DownloadResult {
}
