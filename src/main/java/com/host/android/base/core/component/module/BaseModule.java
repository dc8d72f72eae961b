package com.host.android.base.core.component.module;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A part of the app that offers its screens and helpers to the others under string keys, so that
 * callers need not know its classes. A module exports them in onLoad (activities, fragments and
 * methods, each under a key of its own) and is then found by its name: the class name
 * without "Module", in lower case (KnowledgeModule is "knowledge"). Keys are per module, so two
 * modules may both export a "mainFragment". An exported method may be static or belong to an
 * instance, which is then made with the owner's no-argument constructor for each call.
 */
public class BaseModule {
    private static final String TAG = "BaseModule";

    private static final Map<String, BaseModule> MODULES = new ConcurrentHashMap<>();

    private final Map<String, Class<?>> activities = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Class<?>> fragments = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Method> methods = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String[]> methodParamNames = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * Called once when the module is loaded: registers the module under its name. Subclasses
     * export their entries after calling this.
     */
    public void onLoad() {
        MODULES.put(getModuleName(), this);
    }

    /**
     * Called when the app starts the loaded modules; subclasses start their own work here.
     */
    public void onStart() {
    }

    public String getModuleName() {
        String name = getClass().getSimpleName();
        if (name.endsWith("Module") && name.length() > "Module".length()) {
            name = name.substring(0, name.length() - "Module".length());
        }
        return name.toLowerCase(Locale.ROOT);
    }

    // ---- exports ----

    public void exportActivity(String key, Class<?> activityClass) {
        activities.put(key, activityClass);
    }

    public void exportFragment(String key, Class<?> fragmentClass) {
        fragments.put(key, fragmentClass);
    }

    /**
     * Exports the method of that name on the owner class (the first one found when it is
     * overloaded).
     */
    public void exportMethod(String key, Class<?> owner, String methodName) {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                method.setAccessible(true);
                methods.put(key, method);
                methodParamNames.put(key, new String[0]);
                return;
            }
        }
        Log.w(TAG, getModuleName() + ": no method " + owner.getName() + "." + methodName);
    }

    /**
     * Exports the method with these parameter types; paramNames names its parameters in
     * the same order, for callers that pass arguments by name.
     */
    public void exportMethod(String key, Class<?> owner, String methodName, Class<?>[] paramTypes,
                             String[] paramNames) {
        try {
            Method method = owner.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            methods.put(key, method);
            methodParamNames.put(key, paramNames == null ? new String[0] : paramNames.clone());
        } catch (NoSuchMethodException e) {
            Log.w(TAG, getModuleName() + ": no method " + owner.getName() + "." + methodName
                + Arrays.toString(paramTypes));
        }
    }

    // ---- lookups, for the router ----

    /**
     * The loaded module of that name, or null.
     */
    public static BaseModule getModule(String name) {
        return name == null ? null : MODULES.get(name.toLowerCase(Locale.ROOT));
    }

    public Class<?> getActivity(String key) {
        return activities.get(key);
    }

    public Class<?> getFragment(String key) {
        return fragments.get(key);
    }

    public String[] getMethodParamNames(String key) {
        String[] names = methodParamNames.get(key);
        return names == null ? null : names.clone();
    }

    /**
     * Calls an exported method with the arguments in order.
     */
    public Object invokeMethod(String key, Object... args) throws ReflectiveOperationException {
        Method method = methods.get(key);
        if (method == null) {
            throw new NoSuchMethodException(getModuleName() + "/" + key);
        }
        Object target = null;
        if (!Modifier.isStatic(method.getModifiers())) {
            Constructor<?> constructor = method.getDeclaringClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            target = constructor.newInstance();
        }
        return method.invoke(target, args);
    }
}
