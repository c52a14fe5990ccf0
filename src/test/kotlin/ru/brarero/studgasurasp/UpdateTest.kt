/*
 * Robolectric tests for UpdateActivity, launched with a version, release notes and a download URL
 * as extras. One test checks how the notes are shown. One clicks the update button, reads the
 * single request the shadow DownloadManager records, then fakes completion broadcasts to check
 * both install branches. The last checks that a removed or failed download re-enables the button.
 * Each test builds a fresh activity with open(), and waitUntil waits for state the activity sets
 * later, after the triggering call returns.
 */
package ru.brarero.studgasurasp

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private fun open(): UpdateActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UpdateActivity::class.java)
            .putExtra("versionUpdate", "2.0.0")
            .putExtra("infoUpdate", "Изменения:-Новый календарь-Исправления")
            .putExtra("downloadUrl", "https://updates.example/gasu_rasp/2.0.0/gasu_rasp.apk")
        // setup() takes the activity through create, start and resume, so its views are ready to
        // query.
        return Robolectric.buildActivity(UpdateActivity::class.java, intent).setup().get()
    }

    /**
     * Takes the id of the first row the manager reports. The download tests rely on there being
     * exactly one request.
     */
    private fun DownloadManager.firstId() =
        query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) }

    @Test
    fun showsTheNotesUnderTheVersion() {
        val text = open().findViewById<TextView>(R.id.tvScrollText).text.toString()
        assertTrue(text.startsWith("Обнаружено обновление до версии 2.0.0"))
        assertTrue(text.contains("Новый календарь") && text.contains("Исправления"))
        // The part of the notes before the first dash must not be shown; only the dash-separated
        // items follow the version heading.
        assertFalse(text.contains("Изменения"))
    }

    @Test
    fun downloadsTheApkAndInstallsItWhenTheDownloadCompletes() {
        val update = open()
        update.findViewById<Button>(R.id.bUpdate).performClick()
        val manager = update.getSystemService(DownloadManager::class.java)
        waitUntil { update.findViewById<View>(R.id.udpate_progress).visibility == View.VISIBLE }
        val id = manager.firstId()
        val request = shadowOf(shadowOf(manager).getRequest(id))
        // The expected address is not the downloadUrl extra, so this pins the URL the activity
        // actually enqueues.
        assertEquals("https://updates.example/packages/generic/gasu_rasp/2.0.0/gasu_rasp.apk", request.uri.toString())
        val apk = File(update.getExternalFilesDir(update.filesDir.absolutePath), "gasu_rasp.apk")
        assertEquals(Uri.fromFile(apk), request.destination)

        // The completion receiver checks the request's status, so it is set to successful before
        // the broadcast.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        val completed = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
        // Without install permission, completion must send the user to the unknown-sources
        // settings screen instead of installing.
        shadowOf(update.packageManager).setCanRequestPackageInstalls(false)
        update.sendBroadcast(completed)
        waitUntil { shadowOf(update).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(update).nextStartedActivity.action)

        // The same broadcast, now with permission, must start the installer on a FileProvider
        // content URI.
        shadowOf(update.packageManager).setCanRequestPackageInstalls(true)
        update.sendBroadcast(completed)
        waitUntil { shadowOf(update).peekNextStartedActivity() != null }
        val install = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("ru.brarero.studgasurasp.provider", install.data!!.authority)
    }

    @Test
    fun aFailedOrCancelledDownloadOffersTheUpdateAgain() {
        val update = open()
        val button = update.findViewById<Button>(R.id.bUpdate)
        val manager = update.getSystemService(DownloadManager::class.java)
        // Cancelled first: it leaves no request, so each download is the only one.
        val endings = listOf<(Long) -> Unit>({ manager.remove(it) }, { shadowOf(shadowOf(manager).getRequest(it)).status = DownloadManager.STATUS_FAILED })
        for (end in endings) {
            button.performClick()
            // The button stays disabled while a download is running.
            assertFalse(button.isEnabled)
            // Ended before the main looper runs, so the progress loop's first look sees it.
            while (shadowOf(manager).requestCount == 0) Thread.sleep(10)
            end(manager.firstId())
            waitUntil { button.isEnabled }
            assertEquals("Обновить", button.text)
        }
    }
}
