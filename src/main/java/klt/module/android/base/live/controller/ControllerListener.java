package klt.module.android.base.live.controller;

/**
 * Told when the player's controls are shown or hidden by a tap.
 */
public interface ControllerListener {
    void onControllerToggle();
}
