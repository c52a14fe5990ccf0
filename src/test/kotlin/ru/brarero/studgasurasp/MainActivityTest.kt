package ru.brarero.studgasurasp

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun pointAtStub() = Stub.use()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 320, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvContent).text.toString() }
    }

    @Test
    fun startShowsTheSearchTabAndTheBottomBarSwitchesToFavorites() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<Toolbar>(R.id.toolbar).visibility)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)
        assertNotNull(activity.findViewById<Spinner>(R.id.raspFilter))
        bottomNav.selectedItemId = R.id.favoritesFragment
        waitUntil { activity.findViewById<RecyclerView>(R.id.favoritesRecycler) != null }
    }

    @Test
    fun mainMenuOpensSettingsAndAbout() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.action_about)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchListsTheCurrentYearFiltersAndOpensTheTimetable() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.filterRecycler)
        waitUntil { list.adapter?.itemCount == 4 }
        assertEquals(listOf("А-101", "Б-205", "В-310", "Г-001"), names(list))

        activity.findViewById<Spinner>(R.id.raspFilter).setSelection(2)
        waitUntil { names(list).firstOrNull() == "Иванов Иван Иванович" }
        activity.findViewById<EditText>(R.id.filterEdit).setText("иванов")
        assertEquals(listOf("Иванов Иван Иванович", "Иванова Ольга Викторовна"), names(list))

        list.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Rasp::class.java.name, intent.component!!.className)
        assertEquals("teacher", intent.getStringExtra("type"))
        assertEquals(204, intent.getIntExtra("parameter", 0))
        assertEquals("Иванова Ольга Викторовна", intent.getStringExtra("toolbarTitle"))
    }

    @Test
    fun searchShowsTheToastWhenTheServerIsDown() {
        Stub.use("http://127.0.0.1:1/")
        start()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Сервер недоступен попробуйте позже" }
    }
}
