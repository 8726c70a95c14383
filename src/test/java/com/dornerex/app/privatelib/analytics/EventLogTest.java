package com.dornerex.app.privatelib.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dornerex.app.privatelib.analytics.upload.LogFileUploader;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.dornerex.app.privatelib.utils.AppContext;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    @Test
    public void loggedEventsAreUploadedToTheAnalyticsSdk() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setContext(app);
        EventTracker.logEvent(app, AppConstants.wearFaceActive, null, 0);
        EventTracker.logEvent(app, AppConstants.wearFaceDuring, Collections.singletonMap("face", "3402"), 90);

        ShadowLog.clear();
        LogFileUploader.processDirectory(app.getFilesDir().getPath());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals(2, logs.size());
        assertEquals("event wear_face_active {__ct__=0}", logs.get(0).msg);
        assertEquals("event wear_face_during {face=3402, __ct__=90}", logs.get(1).msg);
        assertFalse(new File(app.getFilesDir(), "watch_log.log").exists());
    }

    /** A long Chinese value (150 bytes) or an empty value no longer loses that event and every later one. */
    @Test
    public void longAndEmptyValuesAreUploadedToo() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setContext(app);
        String name = String.join("", Collections.nCopies(50, "北"));
        EventTracker.logEvent(app, AppConstants.wearFaceDuring, Collections.singletonMap("face", name), 90);
        EventTracker.logEvent(app, AppConstants.wearFaceDuring, Collections.singletonMap("face", ""), 90);
        EventTracker.logEvent(app, AppConstants.wearFaceActive, null, 0);

        ShadowLog.clear();
        LogFileUploader.processDirectory(app.getFilesDir().getPath());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals(3, logs.size());
        assertEquals("event wear_face_during {face=" + name + ", __ct__=90}", logs.get(0).msg);
        assertEquals("event wear_face_during {face=, __ct__=90}", logs.get(1).msg);
    }
}
