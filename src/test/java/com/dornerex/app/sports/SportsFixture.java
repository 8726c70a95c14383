package com.dornerex.app.sports;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dornerex.app.message.DailyStatsListener;
import com.dornerex.app.privatelib.utils.AppContext;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * For tests: a fresh step database, step state and screen registry, whatever an earlier test left in the
 * process, and a step counter that a test reads out.
 */
public final class SportsFixture {
    private static Sensor stepCounter;

    private SportsFixture() {
    }

    public static Context start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setContext(app);
        forget(DailyStatsRepository.class, "instance");
        forget(DailyStatsRepository.class, "appContext");
        forget(StepRecordStore.class, "instance");
        forget(SportsRefreshRegistry.class, "instance");
        forget(DailyStatsListener.class, "instance");
        addStepCounter();
        return app;
    }

    /** The watch's step counter, which count() reads out. */
    public static void addStepCounter() {
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager()).addSensor(stepCounter);
    }

    private static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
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
