/*
 * Stand-in for the live vendor's push engine: the engine's process-wide sensor hook (it turns the
 * picture with the device).
 */
package com.ixtavex.engine.yagulivepush;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixtavex.engine.push.PushEngine;

public class YaguLiveEngine extends PushEngine {

    private static SensorManager sensorManager;
    private static final float[] GRAVITY = new float[3];
    private static final SensorEventListener LISTENER = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            System.arraycopy(event.values, 0, GRAVITY, 0, Math.min(3, event.values.length));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void registerAccelerometer(Context context) {
        unregisterAccelerometer();
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(LISTENER, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public static void unregisterAccelerometer() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(LISTENER);
            sensorManager = null;
        }
    }
}
