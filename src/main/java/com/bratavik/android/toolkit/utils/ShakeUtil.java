/*
 * Listens to the accelerometer between start and stop and calls listener.onShake when the
 * acceleration, minus gravity, goes above the threshold. After a reported shake, any further ones
 * are ignored until shakeInterval milliseconds have passed.
 */
package com.bratavik.android.toolkit.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports shakes of the device (strong acceleration), at most one per shake interval.
 */
public class ShakeUtil implements SensorEventListener {

    /**
     * In m/s², measured above gravity.
     */
    private static final float SHAKE_THRESHOLD = 15f;

    private final SensorManager sensorManager;
    private final ShakeListener listener;
    private long shakeInterval = 1000;
    /**
     * Starts at 0, so the first strong reading always counts.
     */
    private long lastShake;

    public ShakeUtil(Context context, ShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void setShakeInterval(long shakeInterval) {
        this.shakeInterval = shakeInterval;
    }

    /**
     * Does nothing when the device has no accelerometer.
     */
    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // For readings (0, 9.8, 25), the magnitude is sqrt(721.04) ≈ 26.85; minus 9.81 that gives
        // ≈ 17.04, which is above 15 and counts as a shake.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // With the default 1000 ms, a second shake 600 ms after the first is dropped, and
        // lastShake stays at the first one.
        if (force > SHAKE_THRESHOLD && now - lastShake >= shakeInterval) {
            lastShake = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
