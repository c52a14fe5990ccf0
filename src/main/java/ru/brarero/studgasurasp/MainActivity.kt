/*
 * Sets up the app's main screen. It applies the saved font size and dark-mode choices, then
 * inflates a layout with a toolbar and a bottom navigation bar tied to the navigation graph. Next
 * it reads stored preferences to decide what to open. On a fresh start with a remembered schedule
 * it opens Rasp directly. When reopening the last schedule is turned off, it instead checks the
 * newest published release in the background and opens UpdateActivity if that release is newer.
 */
package ru.brarero.studgasurasp

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager

import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.awaitResponse

import ru.brarero.studgasurasp.common.Common
import ru.brarero.studgasurasp.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    /**
     * Built in onCreate from the navigation graph, whose start destination it treats as top level;
     * onSupportNavigateUp relies on it.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        //Проверка стиля шрифтов
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The stored value defaults to "Средний"; a value matching neither option leaves the
        // manifest theme in place.
        val fontSize = sharedPreferences.getString("appFontSize", "Средний")
        if (fontSize == "Маленький") {
            setTheme(R.style.FontStyle_Small)
        } else if (fontSize == "Средний") {
            setTheme(R.style.FontStyle_Medium)
        }

        //Установка флага
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Comes after setTheme so the chosen font style is already active when the activity and
        // its inflated views are created.
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleMarginStart(50)
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.panel))
        // Нижнее окно с выбором

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNav)
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        appBarConfiguration = AppBarConfiguration(navController.graph)
        bottomNav.setupWithNavController(navController)

        //Проверка прошлых значений
        val prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE)
        // An empty lastType means no schedule was remembered; lastParam then falls back to 0 and
        // the title to an empty string.
        val lastType = prefs?.getString("lastType", "")
        val lastParam = prefs?.getInt("lastParam", 0)
        val toolbarTitle = prefs?.getString("toolbarTitle", "")
        // Defaults to true, so a missing setting still reopens the last schedule.
        val openLast = sharedPreferences.getBoolean("open_last", true)

        // Применение тёмной темы
        val darkTheme = sharedPreferences.getBoolean("theme", false)
        // A recreated activity gets a non-null savedInstanceState, so the check below keeps Rasp
        // from opening a second time after a recreation.
        if (darkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // There are three outcomes. A saved type with open_last on opens Rasp, but only on a fresh
        // start. With open_last off, the update check runs. With open_last on and no saved type,
        // or on a restored instance, neither happens.
        if (lastType != "" && openLast && savedInstanceState == null) {
            // Создаем интент для старта Rasp с последними параметрами
            val intent = Intent(this, Rasp::class.java)
            intent.putExtra("type", lastType)
            intent.putExtra("parameter", lastParam)
            intent.putExtra("toolbarTitle", toolbarTitle)
            startActivity(intent)
        } else if (!openLast) {
            // Runs on the IO dispatcher within lifecycleScope, so the network call stays off the
            // main thread and is cancelled if the activity is destroyed. Any exception here is
            // caught below and ignored: a null body, an empty asset list, a version without three
            // numeric parts, or a network failure.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val response = Common.retrofitServiceGit.getReleases().awaitResponse()
                    if (response.isSuccessful) {
                        val release = response.body()!!
                        val curversion =
                            packageManager.getPackageInfo(packageName, 0).versionName.replace(
                                "-beta",
                                ""
                            )
                        val lastVersion = release.tag_name
                        val infoUpdate = release.body
                        // Only the first asset's link is passed on.
                        val downloadUrl = release.assets[0].browser_download_url
                        // Each version needs three numeric parts split by dots. For example,
                        // "1.2.3" gives 1*1000000 + 2*1000 + 3 = 1002003.
                        val curversionint =
                            curversion.split(".")[0].toInt() * 1000000 + curversion.split(".")[1].toInt() * 1000 + curversion.split(
                                "."
                            )[2].toInt()
                        // The server tag is read the same way after dropping "-beta", so
                        // "1.3.0-beta" gives 1003000.
                        val serverversionint =
                            lastVersion.replace("-beta", "").split(".")[0].toInt() * 1000000 + lastVersion.replace(
                                "-beta",
                                ""
                            ).split(".")[1].toInt() * 1000 + lastVersion.replace(
                                "-beta",
                                ""
                            ).split(".")[2].toInt()
                        // Only a strictly larger server number opens the update screen. For
                        // example, installed "1.2.3-beta" and server tag "1.2.3" both give
                        // 1002003, so nothing is shown.
                        if (curversionint < serverversionint) {

                            // Здесь происходит переключение на основной поток
                            withContext(Dispatchers.Main) {
                                // The extras pass the server tag, its release notes and the first
                                // asset link to UpdateActivity.
                                val intent =
                                    Intent(this@MainActivity, UpdateActivity::class.java)
                                intent.putExtra(
                                    "versionUpdate",
                                    lastVersion
                                )
                                intent.putExtra(
                                    "infoUpdate",
                                    infoUpdate
                                )
                                intent.putExtra(
                                    "downloadUrl",
                                    downloadUrl
                                )
                                startActivity(intent)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Ошибки проверки обновлений игнорируются
                }
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        if (item.itemId == R.id.action_about) {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        // Returns true only for the settings item. The about item, after starting its activity,
        // and every other item return whatever the base class returns.
        return item.itemId == R.id.action_settings || super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // navigateUp returns false at a top-level destination, in which case the base activity's
        // handling decides the result.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
