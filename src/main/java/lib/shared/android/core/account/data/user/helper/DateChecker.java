package lib.shared.android.core.account.data.user.helper;

import org.joda.time.LocalDate;

/**
 * Date tests on the device's local calendar.
 */
public final class DateChecker {
    private DateChecker() {
    }

    /**
     * True when the date is the device's current local day; a null date is never today.
     */
    public static boolean isToday(LocalDate date) {
        return date != null && date.equals(LocalDate.now());
    }
}
