/*
 * Robolectric tests of the launcher screen against the stub server. They cover the search tab's
 * type spinner, list and text filter, the bottom bar's switch to favorites, and the menu launches.
 * They also cover the server-down toast, the start-up update check or reopening of the last
 * timetable, and favorites opening and deleting entries. The after-hook resets night mode because
 * it is process-wide static state that a theme test would otherwise leak into later tests.
 */
package ru.brarero.studgasurasp

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.brarero.studgasurasp.data.AppDatabase
import ru.brarero.studgasurasp.data.FavoritesData

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Each test starts from the shared stub URL, undoing any override an earlier test set.
     */
    @Before
    fun pointAtStub() = Stub.use()

    @After
    fun dayTheme() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    /**
     * setup runs create through visible, so views and the first fragment exist on return.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun names(list: RecyclerView) = list.rows().map { it.findViewById<TextView>(R.id.tvContent).text.toString() }

    @Test
    fun startShowsTheSearchTabAndTheBottomBarSwitchesToFavorites() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<Toolbar>(R.id.toolbar).visibility)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)
        assertNotNull(activity.findViewById<Spinner>(R.id.raspFilter))
        bottomNav.selectedItemId = R.id.favoritesFragment
        // Polls because the favorites list is not present right after the selection changes.
        waitUntil { activity.findViewById<RecyclerView>(R.id.favoritesRecycler) != null }
    }

    @Test
    fun mainMenuOpensSettingsAndAbout() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        // nextStartedActivity pops the intent, so the second check sees only the about screen.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.action_about)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchListsTheCurrentYearFiltersAndOpensTheTimetable() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.filterRecycler)
        // Polls until the first list request has answered with four entries, then checks their
        // order.
        waitUntil { list.adapter?.itemCount == 4 }
        assertEquals(listOf("А-101", "Б-205", "В-310", "Г-001"), names(list))

        // Position 2 switches the list to teachers, refilled by a new request.
        activity.findViewById<Spinner>(R.id.raspFilter).setSelection(2)
        waitUntil { names(list).firstOrNull() == "Иванов Иван Иванович" }
        // Lowercase text still matches capitalized names, and the filter applies without waiting,
        // so the list is read at once.
        activity.findViewById<EditText>(R.id.filterEdit).setText("иванов")
        assertEquals(listOf("Иванов Иван Иванович", "Иванова Ольга Викторовна"), names(list))

        // The second row is opened, and its id 204 and name travel as extras to the timetable
        // screen.
        list.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Rasp::class.java.name, intent.component!!.className)
        assertEquals("teacher", intent.getStringExtra("type"))
        assertEquals(204, intent.getIntExtra("parameter", 0))
        assertEquals("Иванова Ольга Викторовна", intent.getStringExtra("toolbarTitle"))
    }

    @Test
    fun searchShowsTheToastWhenTheServerIsDown() {
        // Points both clients at an address with no server, so every request fails.
        Stub.use("http://127.0.0.1:1/")
        start()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Сервер недоступен попробуйте позже" }
    }

    @Test
    fun startChecksForAnUpdateOrReopensTheLastTimetableInTheChosenTheme() {
        val settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // With open_last off, start-up checks for a release, and the stub's newer release opens
        // the update screen.
        settings.edit().putBoolean("open_last", false).apply()
        val main = start()
        // peek leaves the intent queued so the next line can still pop it.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(UpdateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val rasp = Intent(main, Rasp::class.java).putExtra("type", "aud").putExtra("parameter", 302).putExtra("toolbarTitle", "Б-205")
        // Creating a timetable screen is enough to make it the one the next launch reopens, as the
        // assertions below expect.
        Robolectric.buildActivity(Rasp::class.java, rasp).create()
        // Both switches are stored before the relaunch, which applies them during create alone.
        settings.edit().putBoolean("open_last", true).putBoolean("theme", true).apply()
        // Only created: Robolectric cannot lay out the night-theme recreation that follows.
        val reopened = shadowOf(Robolectric.buildActivity(MainActivity::class.java).create().get()).nextStartedActivity
        assertEquals(Rasp::class.java.name, reopened.component!!.className)
        assertEquals(listOf("aud", 302, "Б-205"), listOf(reopened.getStringExtra("type"), reopened.getIntExtra("parameter", 0), reopened.getStringExtra("toolbarTitle")))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun favoritesAreListedOpenTheirTimetableAndAreDeleted() {
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).raspDataDao
        dao.insertFavoritesData(FavoritesData(0, "group", 101, "ИС-31"))
        dao.insertFavoritesData(FavoritesData(0, "teacher", 201, "Иванов Иван Иванович"))
        val activity = start()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.favoritesFragment
        // Waits for the adapter, not just the view, because the list has rows only once its
        // adapter is set.
        waitUntil { activity.findViewById<RecyclerView>(R.id.favoritesRecycler)?.adapter != null }
        val list = activity.findViewById<RecyclerView>(R.id.favoritesRecycler)
        fun names() = list.rows().map { it.findViewById<TextView>(R.id.tvFavorData).text.toString() }
        assertEquals(listOf("ИС-31", "Иванов Иван Иванович"), names())

        // A row tap opens its timetable with the stored type, api id and name as extras.
        list.rows()[1].performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("teacher", 201, "Иванов Иван Иванович"), listOf(intent.getStringExtra("type"), intent.getIntExtra("parameter", 0), intent.getStringExtra("toolbarTitle")))

        // Deletion is polled because the refreshed list arrives after the click returns.
        list.rows()[0].findViewById<View>(R.id.delButton).performClick()
        waitUntil { names() == listOf("Иванов Иван Иванович") }
    }
}
