package com.huawei.android.klt.widget.custom;

/**
 * The kind of a prompt toast: a plain notice, or a warning about something the user has to fix.
 */
public enum Prompt {
    NORMAL,
    WARNING
}
