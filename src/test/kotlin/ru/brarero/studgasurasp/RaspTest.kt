/*
 * Robolectric tests of the timetable screen against the stub server. They cover the week shown for
 * a given date, the all-semester box and semester spinner, the cache fallback when the server
 * stops, and the calendar dialog's colour marks and date picking. They also cover adding favorites
 * once per type and id, the JPEG export shared through a content provider, and the compact row
 * view. Rows are read only after an adapter is set or the empty notice shows, and the adapter is
 * cleared before each change so a stale list is not taken for the reloaded one.
 */
package ru.brarero.studgasurasp

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import java.io.File
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import ru.brarero.studgasurasp.adapters.raspRecyclerAdapter
import ru.brarero.studgasurasp.data.AppDatabase
import ru.brarero.studgasurasp.data.FavoritesData
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class RaspTest {
    @Before
    fun pointAtStub() = Stub.use()

    /** Opens Rasp as FirstFragment does, showing the week of [date] instead of today's. */
    private fun open(type: String = "group", id: Int = 101, date: String = "15.12.2026"): Rasp {
        val intent = Intent(RuntimeEnvironment.getApplication(), Rasp::class.java)
            .putExtra("type", type).putExtra("parameter", id).putExtra("toolbarTitle", "ИС-31")
        val controller = Robolectric.buildActivity(Rasp::class.java, intent).create()
        // The date is written after create has inflated the view but before start, because the
        // week requested follows this text.
        controller.get().findViewById<TextView>(R.id.date_Text).text = date
        return controller.start().resume().visible().get()
    }

    private fun Rasp.shown(): List<String> {
        val list = findViewById<RecyclerView>(R.id.raspRecycler)
        // Either outcome ends the wait: an adapter with rows, or the no-timetable notice for an
        // empty week.
        waitUntil { list.adapter != null || findViewById<View>(R.id.noRasp).visibility == View.VISIBLE }
        // Each row becomes the first ten characters of its timestamp, the yyyy-MM-dd part, then
        // its discipline; a null adapter gives an empty list.
        return (list.adapter as raspRecyclerAdapter?)?.list.orEmpty().map { it.дата.take(10) + " " + it.дисциплина }
    }

    private fun Rasp.reload(check: () -> Unit) {
        // Clearing the adapter first makes shown() wait for the reloaded list instead of returning
        // the old one.
        findViewById<RecyclerView>(R.id.raspRecycler).adapter = null
        check()
    }

    @Test
    fun opensWithTitleAllSemestersTheCalendarAndANewerRelease() {
        val rasp = open()
        // The stub's newer release makes the screen start the update activity with its version and
        // change notes.
        waitUntil { shadowOf(rasp).peekNextStartedActivity() != null }
        val update = shadowOf(rasp).nextStartedActivity
        assertEquals(UpdateActivity::class.java.name, update.component!!.className)
        assertEquals(listOf("2.0.0", "Изменения:-Новый календарь-Исправления"), listOf(update.getStringExtra("versionUpdate"), update.getStringExtra("infoUpdate")))
        assertEquals("ИС-31", rasp.findViewById<Toolbar>(R.id.raspToolBar).title)
        assertEquals("Все", rasp.findViewById<Spinner>(R.id.semesterFilter).selectedItem)
        rasp.findViewById<TextView>(R.id.date_Text).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun showsTheWeekOfTheShownDateForEachKind() {
        // The week runs from Monday through Sunday inclusive, since the last expected row is the
        // Sunday exam.
        assertEquals(
            listOf(
                "2026-12-14 лек Математический анализ", "2026-12-14 пр. Программирование",
                "2026-12-15 лаб Базы данных", "2026-12-17 пр. Математический анализ",
                "2026-12-20 экз Математический анализ"
            ), open().shown()
        )
        // Teacher and room timetables for the same date give five and three rows from the stub.
        assertEquals(5, open("teacher", 201).shown().size)
        assertEquals(3, open("aud", 302).shown().size)
    }

    @Test
    fun allSemestersBoxLoadsEveryRowAndTheSpinnerKeepsOneSemester() {
        val rasp = open()
        rasp.shown()
        // Checking the box drops the week limit, so all eleven of the group's stub rows appear.
        rasp.reload { rasp.findViewById<CheckBox>(R.id.allSemester).isChecked = true }
        assertEquals(11, rasp.shown().size)
        // Position 1 narrows the full list to one semester, leaving two rows.
        rasp.reload { rasp.findViewById<Spinner>(R.id.semesterFilter).setSelection(1) }
        assertEquals(listOf("2027-02-08 лек Алгоритмы", "2027-02-08 пр. Математический анализ"), rasp.shown())
    }

    @Test
    fun aFailingServerShowsTheCachedRowsOrTheToast() {
        // A private stub server is started so this test can stop it without breaking the shared
        // one.
        val server = StubServer.start()
        Stub.use("http://127.0.0.1:${server.address.port}/")
        val rasp = open()
        val week = rasp.shown()
        val dao = AppDatabase.getDatabase(rasp).raspDataDao
        // Polls until the successful load has been written to the cache under id 101 and type
        // group.
        waitUntil { dao.getRaspData(101, "group") != null }

        server.stop(0)
        // After the stop, the reload can only be served from the cache, which must give the same
        // week.
        rasp.reload { rasp.findViewById<Spinner>(R.id.semesterFilter).setSelection(0) }
        assertEquals(week, rasp.shown())
        val today = SimpleDateFormat("dd.MM.yyyy", Locale("ru", "RU")).format(Date())
        // The warning shows the cache's save date, which is today because the row was written
        // during this test.
        assertEquals("Данные от: $today", rasp.findViewById<TextView>(R.id.tvWarning).text)

        Stub.use("http://127.0.0.1:1/")
        // Group 102 has no cache row, so the failure surfaces as the server-down toast.
        open("group", 102)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Сервер недоступен попробуйте позже" }
        // The cached group 101 is not the teacher with that id.
        open("teacher", 101)
        // A second toast means the teacher lookup missed the cache as well.
        waitUntil { ShadowToast.shownToastCount() == 2 }
    }

    @Test
    fun calendarMarksLessonDaysByKindAndAcceptsAPickedDay() {
        val rasp = open()
        rasp.shown()
        rasp.findViewById<TextView>(R.id.date_Text).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Runs queued main-thread work so the dialog's calendar is built before it is queried.
        shadowOf(Looper.getMainLooper()).idle()
        val calendar = dialog.findViewById<CompactCalendarView>(R.id.compactCalendarView)
        fun colours(day: String) = calendar.getEvents(SimpleDateFormat("yyyy-MM-dd").parse(day)).map { it.color }.toSet()
        fun colour(id: Int) = ContextCompat.getColor(rasp, id)
        waitUntil { colours("2026-12-14").isNotEmpty() }
        // A day holding a lecture and a practice gets one colour per kind, and the lab day gets a
        // single colour.
        assertEquals(setOf(colour(R.color.green), colour(R.color.orange)), colours("2026-12-14"))
        assertEquals(setOf(colour(R.color.darkBlue)), colours("2026-12-15"))
        assertEquals(setOf(colour(R.color.blue)), colours("2026-12-13"))

        val month = dialog.findViewById<TextView>(R.id.tvMonth)
        val shownMonth = month.text.toString()
        dialog.findViewById<ImageButton>(R.id.nextMonth).performClick()
        waitUntil { month.text.toString() != shownMonth }

        // Returns the calendar to the shown week's month after paging forward, so the tap below
        // picks a day there.
        calendar.setCurrentDate(SimpleDateFormat("yyyy-MM-dd").parse("2026-12-15"))
        val picked = dialog.findViewById<TextView>(R.id.tvSelectedDate)
        val time = SystemClock.uptimeMillis()
        // A down then up at the view's centre taps whichever day cell lies there; the day is read
        // back from the label rather than assumed.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            calendar.onTouchEvent(MotionEvent.obtain(time, time, action, calendar.width / 2f, calendar.height / 2f, 0))
        }
        val day = LocalDate.parse(picked.text, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        // Closing discards the pick, and the screen keeps its earlier date.
        dialog.findViewById<Button>(R.id.closeButton).performClick()
        assertEquals("15.12.2026", rasp.findViewById<TextView>(R.id.date_Text).text)

        rasp.findViewById<TextView>(R.id.date_Text).performClick()
        // Accepting applies the day picked in the dialog, and the reloaded rows must all fall in
        // its week.
        dialog.findViewById<Button>(R.id.acceptDate).performClick()
        assertEquals(picked.text, rasp.findViewById<TextView>(R.id.date_Text).text)
        // with(MONDAY) and with(SUNDAY) bound the ISO week that contains the day, so a Sunday pick
        // maps to the Monday six days before it.
        val week = day.with(DayOfWeek.MONDAY)..day.with(DayOfWeek.SUNDAY)
        val rows = rasp.shown()
        assertTrue(rows.isNotEmpty() && rows.all { LocalDate.parse(it.take(10)) in week })
    }

    @Test
    fun addToFavoritesStoresTheTimetableOnce() {
        val rasp = open()
        // The first add stores the entry and shows the added toast; repeating it for the same type
        // and id is refused.
        shadowOf(rasp).clickMenuItem(R.id.action_addFavor)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Добавлено в изранное" }
        shadowOf(rasp).clickMenuItem(R.id.action_addFavor)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Уже в избранном" }
        // The same id under another type counts as a new favorite and gets the next generated row
        // id.
        shadowOf(open("teacher", 101)).clickMenuItem(R.id.action_addFavor)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Добавлено в изранное" }
        // open always puts the same title in the intent, hence the same name twice.
        assertEquals(
            listOf(FavoritesData(1, "group", 101, "ИС-31"), FavoritesData(2, "teacher", 101, "ИС-31")),
            AppDatabase.getDatabase(rasp).raspDataDao.getFavoritesData()
        )
    }

    /**
     * Native graphics mode lets the exported image be drawn and decoded as real bitmaps.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun exportSendsAJpegOfEveryRowOnlyForAWeek() {
        val rasp = open()
        rasp.shown()
        val list = rasp.findViewById<RecyclerView>(R.id.raspRecycler)
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // As on a device, Downloads lies in the external storage that the provider's paths name.
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
        shadowOf(rasp).clickMenuItem(R.id.action_exportAndSend)
        // Other started activities, such as the update screen, may precede the chooser, so intents
        // are popped until one is a chooser.
        val chooser = generateSequence { shadowOf(rasp).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Only the directory part of the URI is checked; its last segment then locates the file in
        // Downloads.
        assertEquals("content://ru.brarero.studgasurasp.provider/download/", uri.toString().substringBeforeLast("/") + "/")
        val image = File(downloads, uri.lastPathSegment!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The image is the list's width by the summed heights of all rows, stacked one after
        // another.
        assertEquals(list.width, image.width)
        assertEquals(list.rows().sumOf { it.height }, image.height)

        rasp.findViewById<CheckBox>(R.id.allSemester).isChecked = true
        shadowOf(rasp).clickMenuItem(R.id.action_exportAndSend)
        // With the all-semester box checked, export is refused and only a toast results.
        assertEquals("Выгрузку можно сделать только за неделю", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun compactViewIsStoredAndRebuildsTheRowsAndHomeCloses() {
        val rasp = open()
        rasp.shown()
        val list = rasp.findViewById<RecyclerView>(R.id.raspRecycler)
        assertEquals(View.VISIBLE, list.rows()[0].findViewById<View>(R.id.tvGroup).visibility)
        shadowOf(rasp).clickMenuItem(R.id.action_compactViewCheck)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(rasp).getBoolean("appCompactView", false))
        // Rows are fetched again after the toggle because the list is rebuilt in compact form.
        val row = list.rows()[0]
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.tvGroup, R.id.tvPrepod, R.id.tvDate).map { row.findViewById<View>(it).visibility })

        shadowOf(rasp).clickMenuItem(android.R.id.home)
        assertTrue(rasp.isFinishing)
    }
}
