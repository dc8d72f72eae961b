/*
 * Builds a view model by reflection. It prefers a no-argument constructor of any visibility. For
 * AndroidViewModel subclasses only, it falls back to an Application constructor fed with the
 * application from AppContext. Every failure surfaces as an IllegalStateException naming the
 * class.
 */
package com.huawei.android.klt.core.mvvm;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * Creates view models through their no-argument constructor (BaseViewModel takes its Application
 * from the app context). A view model that only has an Application constructor gets the running
 * Application.
 */
public class KltViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            // Lets private and package-private constructors be used as well.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // Only a missing no-argument constructor leads here; other reflection errors skip the
            // fallback.
            if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    Constructor<T> constructor = modelClass.getDeclaredConstructor(Application.class);
                    constructor.setAccessible(true);
                    return constructor.newInstance(currentApplication());
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot create an instance of " + modelClass, ex);
                }
            }
            // The original NoSuchMethodException is kept as the cause.
            throw new IllegalStateException("Cannot create an instance of " + modelClass, e);
        } catch (ReflectiveOperationException e) {
            // Also covers an exception thrown inside the constructor, which arrives wrapped in
            // InvocationTargetException.
            throw new IllegalStateException("Cannot create an instance of " + modelClass, e);
        }
    }

    private static Application currentApplication() throws ReflectiveOperationException {
        return AppContext.getApplication();
    }
}
