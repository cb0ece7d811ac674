/*
 * Feeds MiraFrbseM RemoteMessages built from raw data bundles, then reads back what the shadow
 * NotificationManager holds. The title and body set in the bundle must show up in the
 * notification's extras, on a channel named after the app and with a large icon. The test also
 * checks that a new token is logged under TAG-Token.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.MiraFrbseM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes one notification with its title, body and the app's icon. */
@RunWith(RobolectricTestRunner.class)
public class MiraFrbseMTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A fresh service and notification state for each test, since JUnit builds a new instance per
     * test method.
     */
    private final MiraFrbseM service = Robolectric.setupService(MiraFrbseM.class);

    /** Sends a notification message with a title, a body and this one extra field. */
    private List<Notification> receive(String key, String value) {
        Bundle data = new Bundle();
        // The gcm.n. keys are the data form in which RemoteMessage carries notification fields.
        // gcm.n.e marks that a notification part is present.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New device found");
        data.putString("gcm.n.body", "Tap to cast");
        // Each test adds exactly one extra notification field: a tag in one test, an icon name in
        // the other.
        data.putString(key, value);
        service.onMessageReceived(new RemoteMessage(data));
        // Returns every notification posted so far, so a second post would raise the count.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void messageShowsNotificationAndTokenIsLogged() {
        List<Notification> shown = receive("gcm.n.tag", "cast");
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New device found", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to cast", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel id is the app_name string.
        assertEquals(app.getString(R.string.app_name), notification.getChannelId());
        // The large icon is set even though no icon field was sent.
        assertNotNull(notification.getLargeIcon());
        service.onNewToken("token-1");
        assertTrue(ShadowLog.getLogsForTag("TAG-Token").stream().anyMatch(log -> log.msg.equals("token-1")));
    }

    @Test
    public void messageWithoutTagAndWithIconNameStillNotifies() {
        // A message with no tag and with an icon name still yields exactly one notification.
        assertEquals(1, receive("gcm.n.icon", "ic_cast").size());
    }
}
