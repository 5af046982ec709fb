/*
 * Bridges the Flutter UI to Android notification channels over one method channel. On creation,
 * the activity stores the launch intent's "payload" extra and registers a high-importance channel
 * with lights, vibration and public lock-screen visibility. Dart then picks an action by method
 * name: read the channel's settings as JSON, open the system notification settings, log a value,
 * or take the stored payload. All channel work runs only on Android O and later; on older versions
 * these calls do nothing.
 */
package com.zalvaren.tantu.com

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import org.json.JSONObject

class MainActivity: FlutterActivity() {

    /**
     * Dart must use this exact name for its calls to reach the handler below.
     */
    private val FLUTTER_CHANNEL = "com.zalvaren.tantu/notify"

    /**
     * Channel ID shared by setChannel, getSetting and openSetting, so all three act on the same
     * channel.
     */
    private val CHANNEL_ID = "tantu_ticket_notify_v2"

    private var methodChannel : MethodChannel? = null

    /**
     * Filled from the launch intent in onCreate and cleared by the first "getIntent" call that
     * finds it.
     */
    private var payloadData : String? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, FLUTTER_CHANNEL)
        methodChannel?.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                if (call.method == "getSetting") {
                    val setting : Map<String, Int> = getSetting()
                    // The map is sent as a JSON string, for example
                    // {"importance":4,"lockScreen":1} for a high-importance channel with public
                    // lock-screen visibility, or "{}" before O.
                    result.success(JSONObject(setting).toString())
                }
                else if (call.method == "openSetting") {
                    try {
                        openSetting()
                        // Success is reported even before O, where openSetting opens nothing.
                        result.success(1)
                    } catch (e : Exception) {
                        Log.d("openSetting", e.toString())
                        result.error("openSetting", e.toString(), null)
                    }
                }
                else if (call.method == "debug") {
                    try {
                        Log.d("payload", call.arguments.toString())
                    } catch (e : Exception) {
                        Log.d("payload", "debug Error " + e)
                    }
                    result.success(null)
                }
                else if (call.method == "getIntent") {
                    Log.d("payload", "get Intent")
                    // The payload is handed over once: a second call, or a launch without the
                    // extra, gets an empty string instead of null.
                    if (payloadData != null) {
                        result.success(payloadData)
                        payloadData = null
                    } else {
                        result.success("")
                    }
                }
                else {
                    // Any method name not matched above is reported back to Dart as not
                    // implemented.
                    result.notImplemented()
                }

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the intent that created this activity is read here.
        payloadData = intent.getStringExtra("payload")
        setChannel()
    }

    private fun getSetting() : Map<String, Int>{
        val setting : HashMap<String, Int> = HashMap()
        // Keys are filled only from O on; before it the map stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel: NotificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID)
            setting["importance"] = channel.importance
            setting["lockScreen"] = channel.lockscreenVisibility
        }

        return setting
    }

    private fun openSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel: NotificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID)
            // A channel below high importance gets the user sent to that channel's own settings
            // page, where it can be raised. Otherwise the app-wide notification settings page
            // opens.
            if (channel.importance != NotificationManager.IMPORTANCE_HIGH)  {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, CHANNEL_ID)
                startActivity(intent)
            } else {
                val intent = Intent( Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(intent)
            }

        }
    }


    /**
     * Called from onCreate, so the channel is registered before Dart can query or open its
     * settings.
     */
    private fun setChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    CHANNEL_ID,
                    "工单推送",
                    NotificationManager.IMPORTANCE_HIGH)

            channel.description = "及时获取最新的工单动态信息"
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The change to importance applies only to the object returned here; that object is
            // not passed back to the manager.
            val oldChannel = notificationManager.getNotificationChannel(CHANNEL_ID)
            if (oldChannel != null && oldChannel.importance != NotificationManager.IMPORTANCE_HIGH) {
                oldChannel.importance = NotificationManager.IMPORTANCE_HIGH
            }
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // The channel built above is registered under CHANNEL_ID every time the activity is
            // created.
            notificationManager.createNotificationChannel(channel)
        }
    }
}
