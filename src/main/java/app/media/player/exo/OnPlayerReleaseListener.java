/*
 * Callback that receives a CourseCacheManager through onPlayerRelease.
 */
package app.media.player.exo;

public interface OnPlayerReleaseListener {
    void onPlayerRelease(CourseCacheManager courseCacheManager);
}
