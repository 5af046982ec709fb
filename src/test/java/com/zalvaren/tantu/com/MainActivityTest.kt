/*
 * Robolectric tests of MainActivity's notify channel. Each test gets a fresh activity, launched
 * with payload ticket 42 while SDK_INT is forced to 26. call sends a method name and an argument
 * through the engine's executor and returns whatever the handler answered. The tests pin the
 * notification channel's settings, the one-time hand-out of the payload, which settings page
 * openSetting opens, and the debug log.
 */
package com.zalvaren.tantu.com

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.provider.Settings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val id = "tantu_ticket_notify_v2"

    /**
     * This runs in init so it happens before the activity property below, because Kotlin runs
     * initializers in order; create() therefore sees 26.
     */
    init { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 26) } // API 26 has channels

    private val activity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("payload", "ticket 42"))
        .create().get()

    private val notifications = activity.getSystemService(NotificationManager::class.java)!!

    private fun call(method: String, arguments: Any? = null) =
        activity.flutterEngine.dartExecutor.invokeMethod("com.zalvaren.tantu/notify", method, arguments)

    @Test
    fun launchCreatesTheChannelThatGetSettingReports() {
        val channel = notifications.getNotificationChannel(id)
        assertEquals("工单推送", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertEquals(Notification.VISIBILITY_PUBLIC, channel.lockscreenVisibility)
        assertTrue(channel.shouldShowLights() && channel.shouldVibrate())
        // getSetting returns JSON text: importance 4 is IMPORTANCE_HIGH and lockScreen 1 is
        // VISIBILITY_PUBLIC.
        assertEquals("{\"importance\":4,\"lockScreen\":1}", call("getSetting"))
    }

    @Test
    fun getIntentHandsThePayloadOutOnce() {
        assertEquals("ticket 42", call("getIntent"))
        // A second read gives the empty string, not null and not the payload again.
        assertEquals("", call("getIntent"))
    }

    @Test
    fun openSettingOpensTheChannelPageOnlyBelowHigh() {
        assertEquals(1, call("openSetting"))
        var started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals("com.zalvaren.tantu.com", started.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Recreating the channel at LOW lowers its importance, which Android allows for an
        // existing channel, so openSetting now picks the channel page.
        notifications.createNotificationChannel(
            NotificationChannel(id, "工单推送", NotificationManager.IMPORTANCE_LOW))
        assertEquals(1, call("openSetting"))
        started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, started.action)
        assertEquals("com.zalvaren.tantu.com", started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertEquals(id, started.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }

    @Test
    fun debugLogsTheArguments() {
        call("debug", "hello from Dart")
        assertTrue(ShadowLog.getLogsForTag("payload").any { it.msg == "hello from Dart" })
    }
}
