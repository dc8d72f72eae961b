package com.klt.host.app;

/**
 * Told when the user has switched to another school from a school list, so that the screen can
 * check the user's identity (manager or member) in the new school.
 */
public interface SchoolCallback {
    void onCheckIdentity();
}
