package host.common.app.core;

import com.klt.host.app.SchoolCallback;

/**
 * A school list of an alliance that checks the user's identity (manager or member) again once the
 * user has switched to another school of it.
 */
public interface AllianceIdentityCallback extends SchoolCallback {
}
