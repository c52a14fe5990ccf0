/*
 * Shows an about screen built from a preferences resource, first applying a font-size theme read
 * from shared preferences. The nested fragment shows the installed version name and wires two
 * click handlers. The version-check handler fetches releases on the IO dispatcher, compares
 * version numbers, and either opens UpdateActivity with the release data or updates the entry's
 * summary. Results and errors go back through the main dispatcher because they touch the UI. The
 * feedback handler opens a mail chooser and falls back to a toast when no app can handle it.
 */
package ru.brarero.studgasurasp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.awaitResponse
import ru.brarero.studgasurasp.common.Common

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val selectedFont = prefs.getString("appFontSize", "Средний")

        // The preference defaults to Средний when absent, and any value other than the two checked
        // keeps the activity's own theme; setTheme has to run before setContentView so that the
        // inflated views pick up the style.
        if (selectedFont == "Маленький") {
            setTheme(R.style.FontStyle_Small)
        } else if (selectedFont == "Средний") {
            setTheme(R.style.FontStyle_Medium)
        }

        setContentView(R.layout.settings_activity)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and replacing it again would discard the restored fragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(
            savedInstanceState: Bundle?,
            rootKey: String?
        ) {
            setPreferencesFromResource(R.xml.about_preferences, rootKey)
            //Версия приложения
            val versionName =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
            // The !! makes a missing key in about_preferences fail as soon as the screen is built
            // rather than on click.
            val preference: Preference = findPreference("version")!!
            val preferenceInfo: Preference = findPreference("versionCheck")!!

            preferenceInfo.setOnPreferenceClickListener {
                preferenceInfo.summary = "Проверка..."
                // The fragment's lifecycleScope cancels this check when the fragment is destroyed,
                // and the IO dispatcher keeps the network wait off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val response = Common.retrofitServiceGit.getReleases().awaitResponse()

                        if (response.isSuccessful) {
                            // A null body, an empty assets list or a non-numeric version part
                            // throws here or below and ends in the catch, which shows the error
                            // summary and toast.
                            val release = response.body()!!

                            val installedVersion =
                                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName.replace("-beta", "")
                            val latestVersion = release.tag_name
                            val updateInfo = release.body
                            // Only the first release asset is offered for download.
                            val downloadUrl = release.assets[0].browser_download_url

                            // After "-beta" is removed, each version must have at least three
                            // dot-separated integers, or parsing throws. For example, 1.2.3 gives
                            // 1*1000000 + 2*1000 + 3 = 1002003.
                            val installedVersionCode =
                                (installedVersion.split(".")[0].toInt() * 1000000) + (installedVersion.split(
                                    "."
                                )[1].toInt() * 1000) + installedVersion.split(".")[2].toInt()
                            // This uses the same weighting on the tag after dropping -beta, so
                            // 1.10.0 gives 1010000 and ranks above 1.9.5 at 1009005, an order that
                            // a plain string comparison would reverse.
                            val latestVersionCode =
                                (latestVersion.replace("-beta", "").split(".")[0].toInt() * 1000000) + (latestVersion.replace("-beta", "").split(
                                    "."
                                )[1].toInt() * 1000) + latestVersion.replace(
                                    "-beta",
                                    ""
                                ).split(".")[2].toInt()

                            //Есть обновление
                            if (installedVersionCode < latestVersionCode) {
                                withContext(Dispatchers.Main) {
                                    val i = Intent(requireContext(), UpdateActivity::class.java)
                                    i.putExtra("versionUpdate", latestVersion)
                                    i.putExtra("infoUpdate", updateInfo)
                                    i.putExtra("downloadUrl", downloadUrl)

                                    startActivity(i)
                                    // Clears the "Проверка..." text so that it does not stay once
                                    // UpdateActivity has opened.
                                    preferenceInfo.summary = ""
                                }
                            }
                            //Обновлений нет
                            else {
                                withContext(Dispatchers.Main) {
                                    preferenceInfo.summary = "Обновлений нет"
                                }
                            }
                        } else throw HttpException(response)
                    } catch (e: Exception) {
                        // This also receives the HttpException thrown for non-success responses,
                        // so HTTP errors and parse errors produce the same message.
                        withContext(Dispatchers.Main) {
                            preferenceInfo.summary = "Ошибка"
                            Toast.makeText(
                                context,
                                "Ошибка, сервер недоступен или токен устарел.Попробуйте позже.",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
                // Returning true marks the click as handled; the result arrives later from the
                // coroutine.
                true
            }

            preference.summary = versionName

            val preferenceFeedback: Preference = findPreference("feedback")!!
            preferenceFeedback.setOnPreferenceClickListener {
                // ACTION_SENDTO with a mailto URI narrows the chooser to mail apps.
                val i = Intent(Intent.ACTION_SENDTO)
                i.data =
                    Uri.parse("mailto:developer@mail.example?subject=Сообщение об ошибке")
                try {
                    startActivity(Intent.createChooser(i, "Отправка письма..."))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        R.string.mailclient_error,
                        Toast.LENGTH_SHORT
                    ).show()

                }
                return@setOnPreferenceClickListener true
            }
        }
    }
}
