/*
 * Robolectric entry point driven by system properties rather than assertions. It launches
 * MainActivity, with a payload extra if one is given, then sends each call from the
 * comma-separated calls property down the com.zalvaren.tantu/notify channel and prints the answer.
 * After that it may append the tinyData items and print the data file.
 */
package com.zalvaren.tantu.com

import android.content.Intent
import com.xiaomi.push.PushMessage
import com.xiaomi.tinydata.TinyDataManager
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The start (see README): Android creates MainActivity, then Dart calls. */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        ShadowLog.stream = System.out
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        System.getProperty("payload")?.let { intent.putExtra("payload", it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
        for (call in System.getProperty("calls")?.split(",").orEmpty()) {
            // Each call is a name or name=argument, and limit 2 keeps later = signs in the
            // argument, so debug=a=b sends debug with a=b; a bare name sends null.
            val parts = call.split("=", limit = 2)
            val answer = activity.flutterEngine.dartExecutor
                .invokeMethod("com.zalvaren.tantu/notify", parts[0], parts.getOrNull(1))
            println("${parts[0]} -> $answer")
            if (parts[0] == "openSetting") {
                val started = shadowOf(activity).nextStartedActivity
                println("started ${started.action} ${started.extras}")
            }
        }
        // Without a tinyData property the run ends here.
        val items = System.getProperty("tinyData")?.split(",") ?: return
        items.map { TinyDataManager.addTask(activity, PushMessage(it)) }.forEach { it.get() }
        File(activity.filesDir, "tiny_data.data").forEachLine { println("tiny_data.data: $it") }
    }
}
