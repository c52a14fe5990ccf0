/*
 * Waits for the filter list to fill and logs the toolbar title, spinner choice and each entry to
 * standard output. It then draws the decor view into an ARGB bitmap that is saved at full PNG
 * quality.
 */
package ru.brarero.studgasurasp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.brarero.studgasurasp.adapters.filterRecyclerAdapter

/**
 * The start command (`mvn test -Dtest=Start`, see README): Robolectric hosts the app's launcher
 * activity against the stand-in server; prints what the first screen shows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // The URL is set inside the test because this class has no before-hook.
        Stub.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.filterRecycler)
        // Any non-empty count is enough here, unlike the tests that expect an exact set.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        println("Toolbar: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        println("Filter: " + activity.findViewById<Spinner>(R.id.raspFilter).selectedItem)
        (list.adapter as filterRecyclerAdapter).list.forEach { println("  " + it.name) }

        val window = activity.window.decorView
        // setup has already laid out the window, so the decor view has its real size for the
        // bitmap.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $png")
    }
}
