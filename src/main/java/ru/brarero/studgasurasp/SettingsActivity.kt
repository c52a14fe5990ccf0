/*
 * Hosts the settings screen and applies the saved font-size style to it. The activity and its
 * preference fragment each read the "appFontSize" preference and set the matching style before
 * their content is built. Any value other than the two that are checked leaves the current theme
 * unchanged. The fragment ties the theme switch to the app-wide night mode. It shows a notice when
 * the font size changes, because the size is only read at creation time.
 */
package ru.brarero.studgasurasp

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {

        // If nothing has been stored yet, this falls back to the value that maps to
        // FontStyle_Medium.
        val appFontSize =
            PreferenceManager.getDefaultSharedPreferences(this)
                .getString("appFontSize", "Средний")


        if (appFontSize == "Маленький") {
            setTheme(R.style.FontStyle_Small)
        } else if (appFontSize == "Средний") {
            setTheme(R.style.FontStyle_Medium)
        }
        // setTheme runs before super.onCreate and setContentView, so the chosen style applies to
        // the views that are inflated.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // On recreation the fragment manager restores the existing SettingsFragment, so a new one
        // is added only on the first creation.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val appFontSize =
                PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getString("appFontSize", "Средний")
            if (appFontSize == "Маленький") {
                requireContext().setTheme(R.style.FontStyle_Small)
            } else if (appFontSize == "Средний") {
                requireContext().setTheme(R.style.FontStyle_Medium)
            }
            setPreferencesFromResource(R.xml.root_preferences, rootKey)

            // findPreference must find a SwitchPreference with key "theme" in root_preferences.
            val themePref: SwitchPreference = findPreference("theme")!!
            themePref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // A TwoStatePreference toggles its checked state before the click listener runs,
                // so isChecked already holds the new value here.
                if (themePref.isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                return@OnPreferenceClickListener true
            }

            val fontSizePref: ListPreference = findPreference("appFontSize")!!
            fontSizePref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                Toast.makeText(
                    requireContext(),
                    "Перезапустите приложение для изменений",
                    Toast.LENGTH_SHORT,
                ).show()
                // Returning true lets the new value be stored; it takes effect only when a screen
                // next reads it in onCreate.
                return@OnPreferenceChangeListener true
            }
        }
    }
}
