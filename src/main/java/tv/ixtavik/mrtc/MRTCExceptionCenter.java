package tv.ixtavik.mrtc;

import java.util.HashMap;
import java.util.Set;

/**
 * One process-wide instance through sharedInstance. The HashMap is guarded by locking on it, and
 * observers are notified from a copy taken under that lock.
 */
public class MRTCExceptionCenter {

    public HashMap<Integer, MRTCExceptionObserverEvents> observerMap = null;

    public static final MRTCExceptionCenter instance = new MRTCExceptionCenter();

    public static MRTCExceptionCenter sharedInstance() {
        return instance;
    }

    public MRTCExceptionCenter() {
        configuration();
    }

    private void configuration() {
        observerMap = new HashMap<Integer, MRTCExceptionObserverEvents>();
    }

    /**
     * @brief 添加异常通知
     * @param aException 异常类
     */
    public void addException(MRTCException aException) {
        // Each observer is called directly, with no null check, unlike addExceptionMessage.
        HashMap<Integer, MRTCExceptionObserverEvents> observers;
        synchronized (observerMap) {
            observers = new HashMap<Integer, MRTCExceptionObserverEvents>(observerMap);
        }
        if (observers.size()>0) {
            Set<Integer> keys = observers.keySet();
            for (Integer key : keys) {
                observers.get(key).onReceivedException(aException);
            }
        }
    }

    /**
     * @brief 添加异常通知
     * @param type 异常类型
     * @param tip 异常提示
     * @param code 异常码
     */
    public void addExceptionMessage(MRTCException.MRTCExceptionType type, String tip, Integer code) {
        // Nothing is built when no observer is registered. Null entries stored through addObserver
        // are skipped.
        HashMap<Integer, MRTCExceptionObserverEvents> observers;
        synchronized (observerMap) {
            observers = new HashMap<Integer, MRTCExceptionObserverEvents>(observerMap);
        }
        if (observers.size()>0) {
            MRTCException exception = new MRTCException(type, tip, code);
            Set<Integer> keys = observers.keySet();
            for (Integer key : keys) {
                MRTCExceptionObserverEvents observerEvents = observers.get(key);
                if (observerEvents != null)
                    observerEvents.onReceivedException(exception);
            }
        }
    }

    /**
     * @brief 添加异常监听
     * @param object object对象
     * @param observerEvents 异常监听
     */
    public void addObserver(Object object, MRTCExceptionObserverEvents observerEvents) {
        // Observers are keyed by hashCode, so two objects with the same hash replace each other. A
        // null object throws NullPointerException.
        synchronized (observerMap) {
            observerMap.put(object.hashCode(), observerEvents);
        }
    }

    /**
     * @brief 移除异常监听
     * @param object object对象
     */
    public void removeObserver(Object object) {
        synchronized (observerMap) {
            observerMap.remove(object.hashCode());
        }
    }

}
