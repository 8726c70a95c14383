package com.dornerex.app.sports;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * For tests: a step counter that a test reads out.
 */
public final class SportsFixture {
    private static Sensor stepCounter;

    private SportsFixture() {
    }

    public static Context start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager()).addSensor(stepCounter);
        return app;
    }

    public static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The step counter reads this total: each listener that waits for it gets it. */
    public static void count(int steps) {
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(stepCounter, new float[] {steps}).build());
    }
}
