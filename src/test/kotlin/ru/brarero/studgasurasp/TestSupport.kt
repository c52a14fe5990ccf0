/*
 * Tests rely on these pieces together. Stub.use sets the properties that the Retrofit clients read
 * on each build, waitUntil lets their callbacks run on the main looper, and rows() makes
 * RecyclerView children exist without a real screen.
 */
package ru.brarero.studgasurasp

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import ru.brarero.studgasurasp.apiRasp.Rasp.RaspX
import stubs.StubServer

/** The stand-in server, started once for all tests. */
object Stub {
    /**
     * Started on first access of Stub, so one server lasts for the whole test JVM.
     */
    private val server = StubServer.start()
    val url = "http://127.0.0.1:${server.address.port}/"

    /** Points both Retrofit clients at [target]: the stand-in unless a test says otherwise. */
    fun use(target: String = url) {
        System.setProperty("rasp.url", target)
        System.setProperty("git.url", target)
    }
}

/** Runs the main looper until the app's background work has made [condition] true. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // Fails with "timed out" after ten seconds rather than hanging the run.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Lays out every row of the list and returns them. */
fun RecyclerView.rows(): List<View> {
    measure(0, 0)
    // An 8000-pixel-tall frame lets every row of these short lists be bound; a longer list would
    // give only its first rows.
    layout(0, 0, 320, 8000)
    return (0 until childCount).map { getChildAt(it) }
}

/** Builds timetable rows for tests. */
object Rows {
    fun lesson(date: String, discipline: String, semester: Int = 1) = RaspX(
        "", "ауд. 101", false, "ИС-21", date, "", "", "Понедельник", "Понедельник", 1, discipline, "", false,
        date.hashCode(), semester, "", 11, "", 7, listOf(), "10:00", "08:30", 0, 0, 1, 0, "", false, "",
        "Иванов И. И.", false, "", "", 0, "2026-2027", "Иванов Иван Иванович", "", false
    )
}
