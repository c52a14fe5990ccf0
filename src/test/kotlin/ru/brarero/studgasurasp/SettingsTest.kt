/*
 * Robolectric tests of the settings and about screens against the stub server. They cover the
 * open_last switch, the font-size list that asks for a restart and shrinks the main screen's text,
 * and the night-theme switch. They also check every screen opening under the small font with night
 * mode on, the release check against rewritten release data, and the feedback mail intent. The
 * after-hook restores day mode because the night setting is process-wide and would leak into later
 * tests.
 */
package ru.brarero.studgasurasp

import android.content.Intent
import android.util.TypedValue
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun pointAtStub() = Stub.use()

    @After
    fun dayTheme() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    /**
     * Both screens host a preference fragment in the settings container, which is returned with
     * the activity.
     */
    private fun <T : AppCompatActivity> open(screen: Class<T>): Pair<T, PreferenceFragmentCompat> {
        val activity = Robolectric.buildActivity(screen).setup().get()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
    }

    @Test
    fun settingsStoreOpenLastApplyTheNextFontSizeAndTheNightTheme() {
        val (activity, settings) = open(SettingsActivity::class.java)
        val stored = PreferenceManager.getDefaultSharedPreferences(activity)
        settings.findPreference<SwitchPreference>("open_last")!!.performClick()
        assertFalse(stored.getBoolean("open_last", true))

        val size = settings.findPreference<ListPreference>("appFontSize")!!
        // What the list's dialog does with the chosen entry.
        if (size.callChangeListener("Маленький")) size.value = "Маленький"
        // Changing the size only toasts a restart request, so a freshly built main screen shows
        // the effect.
        assertEquals("Перезапустите приложение для изменений", ShadowToast.getTextOfLatestToast())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The small size is 15sp, converted to pixels with the display metrics that the screen
        // itself uses.
        val small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, main.resources.displayMetrics)
        assertEquals(small, main.findViewById<EditText>(R.id.filterEdit).textSize)

        // The theme switch applies night mode at once, without a restart.
        settings.findPreference<SwitchPreference>("theme")!!.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun screensOpenInTheSmallFontWithTheNightThemeOn() {
        val app = RuntimeEnvironment.getApplication()
        // Both settings are stored before any screen is built, so each screen applies them while
        // it is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("appFontSize", "Маленький").putBoolean("theme", true).apply()
        val rasp = Intent(app, Rasp::class.java).putExtra("type", "group").putExtra("parameter", 101).putExtra("toolbarTitle", "ИС-31")
        Robolectric.buildActivity(Rasp::class.java, rasp).setup()
        val update = Intent(app, UpdateActivity::class.java).putExtra("versionUpdate", "2.0.0").putExtra("infoUpdate", "-Исправления").putExtra("downloadUrl", "")
        Robolectric.buildActivity(UpdateActivity::class.java, update).setup()
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        Robolectric.buildActivity(AboutActivity::class.java).setup()
        // Last and only created: Robolectric cannot lay out the night-theme recreation that follows.
        Robolectric.buildActivity(MainActivity::class.java).create()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aboutShowsTheVersionAndChecksForANewerRelease() {
        val (about, fragment) = open(AboutActivity::class.java)
        assertEquals("1.0.0", fragment.findPreference<Preference>("version")!!.summary)
        val check = fragment.findPreference<Preference>("versionCheck")!!
        check.performClick()
        // The summary changes to the checking notice immediately, before the request answers.
        assertEquals("Проверка...", check.summary)
        waitUntil { shadowOf(about).peekNextStartedActivity() != null }
        val update = shadowOf(about).nextStartedActivity
        assertEquals(UpdateActivity::class.java.name, update.component!!.className)
        assertEquals(
            listOf("2.0.0", "Изменения:-Новый календарь-Исправления", "https://updates.example/gasu_rasp/2.0.0/gasu_rasp.apk"),
            listOf("versionUpdate", "infoUpdate", "downloadUrl").map { update.getStringExtra(it) }
        )

        // A temporary data directory lets this test rewrite the release file served by its own
        // stub server.
        val data = Files.createTempDirectory("release").toFile()
        // A release tagged 1.0.0-beta against the installed 1.0.0 must count as no update.
        File(data, "release.json").writeText(File("stubs/data/release.json").readText().replace("\"2.0.0\"", "\"1.0.0-beta\""))
        val sameVersion = StubServer.start(dataDir = data)
        Stub.use("http://127.0.0.1:${sameVersion.address.port}/")
        check.performClick()
        waitUntil { check.summary == "Обновлений нет" }
        // With the installed version at 1.0.10 and the release at 1.1.0, an update must be
        // offered; the file is rewritten between clicks, so each check fetches it anew.
        shadowOf(about.packageManager).getInternalMutablePackageInfo(about.packageName).versionName = "1.0.10"
        File(data, "release.json").writeText(File("stubs/data/release.json").readText().replace("\"2.0.0\"", "\"1.1.0\""))
        check.performClick()
        waitUntil { shadowOf(about).peekNextStartedActivity() != null }
        assertEquals("1.1.0", shadowOf(about).nextStartedActivity.getStringExtra("versionUpdate"))
        // Stopping the server makes the next check fail, and the summary shows the error.
        sameVersion.stop(0)
        check.performClick()
        waitUntil { check.summary == "Ошибка" }
    }

    @Test
    fun feedbackOpensAMailChooserOrSaysThereIsNoMailClient() {
        val (about, fragment) = open(AboutActivity::class.java)
        val feedback = fragment.findPreference<Preference>("feedback")!!
        feedback.performClick()
        // The started intent is a chooser whose extra wraps the mail intent.
        val mail = shadowOf(about).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)

        // With activity checks on, starting an intent that no installed app handles fails, and the
        // screen reports this with the mail-client error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        feedback.performClick()
        assertEquals(about.getString(R.string.mailclient_error), ShadowToast.getTextOfLatestToast())
    }
}
