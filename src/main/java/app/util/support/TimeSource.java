/*
 * A lazily created, synchronized singleton that returns the current wall-clock time in
 * milliseconds. Both methods ignore their string arguments.
 */
package app.util.support;

public class TimeSource {

  public static TimeSource instance;

  public static synchronized TimeSource getInstance() {
    if(null == instance) {
      instance = new TimeSource();
    }
    return instance;
  }

  public long getCurrentTimeAt(String key, String value, String extra) {
    return System.currentTimeMillis();
  }

  public long getCurrentTime(String key) {
    return System.currentTimeMillis();
  }
}
