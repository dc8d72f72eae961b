/*
 * Callback that receives a CourseCacheManager through onPlayerInit.
 */
package app.media.player.exo;

public interface OnPlayerInitListener {
    void onPlayerInit(CourseCacheManager courseCacheManager);
}
