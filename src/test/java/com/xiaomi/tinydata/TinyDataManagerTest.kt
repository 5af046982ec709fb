/*
 * Robolectric tests of the file that TinyDataManager writes. Adds made together must each land
 * whole on their own line, and a failed write must be logged without stopping later writes. add
 * submits every item before waiting on any Future, so the tasks overlap. Future.get would rethrow
 * a task's exception, so these tests also require failures to stay inside the task.
 */
package com.xiaomi.tinydata

import com.xiaomi.push.PushMessage
import java.io.File
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TinyDataManagerTest {

    private val context = RuntimeEnvironment.getApplication()

    private val store get() = File(context.filesDir, "tiny_data.data")

    private fun add(vararg items: String) =
        items.map { TinyDataManager.addTask(context, PushMessage(it)) }.forEach { it.get() }

    @Test
    fun itemsAddedAtOnceEachStandOnALine() {
        // Enough tasks at once that they overlap on the pool's threads.
        val items = (10..29).map { "item $it" }
        add(*items.toTypedArray())
        // Sorting handles threads that finish in any order; the items item 10 to item 29 all have
        // two digits, so string order matches numeric order.
        assertEquals(items, store.readLines().sorted())
        assertTrue(File(context.filesDir, "tiny_data.lock").exists())
    }

    @Test
    fun aFailureIsLoggedAndTheLockReleased() {
        // With a folder at the file's path, opening the FileWriter fails with an IOException.
        store.mkdirs()
        add("lost")
        assertTrue(ShadowLog.getLogs().any { it.throwable is IOException })
        // Once the folder is gone, the next add must still be able to write after the earlier
        // failure.
        store.delete()
        add("kept")
        assertEquals(listOf("kept"), store.readLines())
    }
}
