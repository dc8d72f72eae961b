/*
 * Contract for a panel that reports checked and valid state, can be reset and can be enabled or
 * disabled.
 */
package app.host.school;

public interface ActionPanel {
    boolean isChecked();

    boolean isValid();

    void reset();

    void setEnabledState(boolean enabled);
}
