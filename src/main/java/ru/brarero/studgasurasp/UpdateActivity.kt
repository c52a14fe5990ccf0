/*
 * Shows that an app update is available and, on request, downloads the APK with the system
 * DownloadManager and hands it to the package installer. onCreate reads the version and
 * change-list extras, renders the list as HTML, and on Android 10 and older holds the download
 * back until storage permission is granted; onRequestPermissionsResult continues that same path.
 * updateDownload registers onComplete, enqueues the request, stores downloadId and polls progress
 * into the bar. onComplete then checks that the finished id is ours, asks for the
 * install-unknown-apps right through unknownAppSourceDialog when needed, and installUpdate opens
 * the saved file. downloadId is the shared state that links these steps and onDestroy.
 */
package ru.brarero.studgasurasp

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateActivity : AppCompatActivity() {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    var MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10000
    var versionUpdate: String = ""
    var info:String = ""
    var downloadUrl: String = ""
    @Volatile
    private var downloadId: Long = -1L
    override fun onCreate(savedInstanceState: Bundle?) {
        val sPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views pick up the font size; any other stored value keeps the manifest theme.
        val settings = sPref.getString("appFontSize", "Средний")
        if (settings == "Маленький") {
            this.setTheme(R.style.FontStyle_Small)
        } else if (settings == "Средний") {
            this.setTheme(R.style.FontStyle_Medium)
        }
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_update)
        val bt = findViewById<Button>(R.id.bUpdate)
        // If an extra is missing, toString() on the null result yields the text "null" rather than
        // throwing.
        versionUpdate = intent.getStringExtra("versionUpdate").toString()
        info = intent.getStringExtra("infoUpdate").toString()
        downloadUrl = intent.getStringExtra("downloadUrl").toString()
        // Text before the first dash is dropped by the loop below, so "x-a-b" renders the two list
        // items a and b.
        val infoSplit = info.split("-")
        val scroll = findViewById<TextView>(R.id.tvScrollText)
        var infoHtml: String = ""
        val tool = findViewById<Toolbar>(R.id.updates_toolbar)
        setSupportActionBar(tool)
        val actionBar = supportActionBar!!
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back)
        actionBar.setDisplayHomeAsUpEnabled(true)
        // On a fresh start any APK left by an earlier run is removed; on recreation
        // savedInstanceState is non-null and the file stays, so a download in progress is not
        // erased.
        if (savedInstanceState == null){
            val old = File(getExternalFilesDir(filesDir.absolutePath).toString() + "/gasu_rasp.apk")
            if (old.exists()){
                old.delete()
            }
        }
        infoHtml = "<center><p><b>Обнаружено обновление до версии $versionUpdate</b></p><center> <ul>"
        for (i in 1 until infoSplit.size) {
            infoHtml += "<li><i>" + infoSplit[i] + "</i></li>"
        }
        infoHtml += "</ul>"
        scroll.text = HtmlCompat.fromHtml(infoHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
        bt.setOnClickListener {
            // Above API 29 the app's external files directory needs no storage permission, so the
            // download starts at once; on older versions it waits for the grant.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                bt.text = "Идет обновление"
                bt.isEnabled = false
                updateDownload(versionUpdate)
            } else {
                if (checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The result arrives in onRequestPermissionsResult, which starts the download
                    // only if write access was granted.
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    bt.text = "Идет обновление"
                    bt.isEnabled = false
                    updateDownload(versionUpdate)
                }
            }
        }
    }

                    override fun onRequestPermissionsResult(
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray
            ) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
                    val button = findViewById<Button>(R.id.bUpdate)
                    // The granted state is read back through checkSelfPermission instead of from
                    // grantResults.
                    if (checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        button.text = "Идет обновление"
                        button.isEnabled = false
                        updateDownload(versionUpdate)
                    } else {
                        // On denial the button is restored so the user can tap it and be asked
                        // again.
                        button.text = "Обновить"
                        button.isEnabled = true
                        Toast.makeText(
                            this,
                            "Ошибка обновления!" +
                                    "Необходимо разрешение к памяти устройства!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

    }

    // Диалоговое окно для установки разрешений

    val unknownAppSourceDialog: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
        if (result.resultCode == RESULT_OK || result.resultCode == RESULT_CANCELED) {
            if (!packageManager.canRequestPackageInstalls()) {
                Toast.makeText(
                    this@UpdateActivity,
                    "Необходимо предоставить права на установку приложений",
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                installUpdate()
            }
        }
    }

    // Установка после завершения загрузки
    var onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            val completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // Download-complete broadcasts arrive for any download, so anything other than our own
            // successful id is ignored, including failed downloads that also fire this action.
            if (completedId == -1L || completedId != downloadId || !isDownloadSuccessful(completedId)) {
                return
            }
            if (!packageManager.canRequestPackageInstalls()) {
                // Opens this package's install-unknown-apps settings page; the outcome comes back
                // to unknownAppSourceDialog.
                val settingsIntent = Intent()
                    .setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse(String.format("package:%s", packageName)))
                unknownAppSourceDialog.launch(settingsIntent)
            } else {
                installUpdate()
            }
        }
    }

    /**
     * Looks up the single row for the id; a missing row makes moveToFirst false, so a removed
     * download counts as unsuccessful. use closes the cursor on every path.
     */
    private fun isDownloadSuccessful(id: Long): Boolean {
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        return manager.query(DownloadManager.Query().setFilterById(id)).use { c ->
            c.moveToFirst() &&
                c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                DownloadManager.STATUS_SUCCESSFUL
        }
    }

    private fun installUpdate() {
        val openFileIntent = Intent(Intent.ACTION_VIEW)
        val file = File(getExternalFilesDir(filesDir.absolutePath).toString() + "/gasu_rasp.apk")
        // The file is exposed through a content URI from the provider with authority packageName
        // plus ".provider", because the installer cannot read this app's private path directly.
        val uriFile = FileProvider.getUriForFile(
            this, "$packageName.provider", file
        )
        openFileIntent.setDataAndType(uriFile, "application/vnd.android.package-archive")
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Grants the installer read access to that content URI for this one intent.
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(openFileIntent)
        // The activity closes once the installer has been launched.
        finish()
    }

    private fun updateDownload(version:String){
        lifecycleScope.launch(Dispatchers.IO) {
            val url =
                "https://updates.example/packages/generic/gasu_rasp/" +
                        version +
                        "/gasu_rasp.apk"
            val pb = findViewById<ProgressBar>(R.id.udpate_progress)
            val textView = findViewById<TextView>(R.id.tvDownload)
            val request = DownloadManager.Request(Uri.parse(url))
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setTitle("ГАГУ Расписание")
            request.setDescription("Обновление загружается...")
            // The destination path equals the one built in onCreate and installUpdate, which both
            // rely on the APK being stored exactly here.
            request.setDestinationInExternalFilesDir(
                this@UpdateActivity, filesDir.absolutePath, "gasu_rasp.apk"
            )
            // A file already at the destination is deleted before enqueueing.
            val old = File(getExternalFilesDir(filesDir.absolutePath).toString() + "/gasu_rasp.apk")
            if (old.exists()){
                old.delete()
            }
            val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            // From API 33 the receiver goes through the overload that takes an export flag; below
            // that the two-argument form is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    RECEIVER_EXPORTED)
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            }
            // Set only after onComplete is registered, so a nonzero id here always means onDestroy
            // has a receiver to unregister.
            downloadId = manager.enqueue(request)
            withContext(Dispatchers.Main) {
                textView.visibility = View.VISIBLE
                pb.visibility = View.VISIBLE
            }
            var downloadFinished = false
            // Polls the download row continuously until it reports success or the failure branch
            // breaks out.
            while (!downloadFinished) {
                val cursor: Cursor = manager.query(
                    DownloadManager.Query().setFilterById(
                        downloadId
                    )
                )
                // A cancelled download has no row left, and a failed one is not retried: either
                // way the button offers the update again. A paused one resumes by itself.
                if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                    DownloadManager.STATUS_FAILED) {
                    cursor.close()
                    withContext(Dispatchers.Main) {
                        val button = findViewById<Button>(R.id.bUpdate)
                        button.text = "Обновить"
                        button.isEnabled = true
                    }
                    break
                }
                // The sizes are read before the cursor is closed, because the Main block below
                // runs after close.
                val bytesDownloaded = cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR
                    )
                )
                val bytesTotal = cursor.getInt(
                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                )
                if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                    DownloadManager.STATUS_SUCCESSFUL) {
                    downloadFinished = true
                }
                cursor.close()
                withContext(Dispatchers.Main) {
                    // The multiplication is done in Long to avoid overflow, e.g. 512000 of 2048000
                    // bytes gives 51200000 / 2048000 = 25 percent.
                    pb.progress = (bytesDownloaded * 100L / bytesTotal).toInt()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onComplete is registered only inside updateDownload, so a screen that never started a
        // download skips unregisterReceiver.
        if (downloadId != -1L) {
            unregisterReceiver(onComplete)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every menu item is reported as handled, not just the Up arrow.
        return true
    }
}
