package com.example.android.app.center.navigation;

import android.content.Context;

import app.center.ability.route.OpenHelper;

/**
 * Opens the learning centre's pages from its cards.
 */
public class CenterNavigator {
    private CenterNavigator() {
    }

    /**
     * Opens an operation (homework): its result page once finished, otherwise its answer page.
     */
    public static void openOperation(Context context, String operationId, boolean finished) {
        OpenHelper.openHomework(context, operationId, finished);
    }
}
