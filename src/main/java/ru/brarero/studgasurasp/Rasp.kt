/*
 * Loads and shows the class timetable for one group, teacher or auditorium, chosen by the "type"
 * and "parameter" intent extras, through the shared Retrofit service. onCreate stores these in
 * fields, saves them to "AppPrefs" and builds a calendar dialog. An undated getRasp call fills the
 * calendar's day marks, and the date label, semester spinner and all-semester checkbox each reload
 * the list through getRaspData. getRaspData filters the response by semester, shows it in
 * raspRecyclerAdapter and saves it with addRaspToDb; when the request fails, onConnectionError
 * shows the saved copy instead. The menu adds the entry to favorites, shares the list as a JPEG
 * made by getScreenshotFromRecyclerView, and toggles the compact-view preference. A GitHub release
 * check at start opens UpdateActivity when a newer version exists.
 */
package ru.brarero.studgasurasp

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.util.LruCache
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

import ru.brarero.studgasurasp.adapters.raspRecyclerAdapter
import ru.brarero.studgasurasp.apiGit.github.GitHubRelease
import ru.brarero.studgasurasp.apiRasp.ApiRequests
import ru.brarero.studgasurasp.apiRasp.Rasp.RaspItem
import ru.brarero.studgasurasp.apiRasp.Rasp.RaspX
import ru.brarero.studgasurasp.common.Common
import ru.brarero.studgasurasp.data.AppDatabase
import ru.brarero.studgasurasp.data.FavoritesData
import ru.brarero.studgasurasp.data.RaspData

class Rasp : AppCompatActivity() {

    /**
     * Chosen day as "yyyy-MM-dd" plus "T00:00:00". getRaspData compares it by exact string
     * equality with each item's дата to find the row to scroll to, so the two formats must match.
     */
    var dateTstring: String = ""
    /**
     * Last non-empty filtered list shown. The compact-view toggle rebuilds the adapter from it
     * without a new request.
     */
    var listData: List<RaspX> = listOf()
    /**
     * Id from the "parameter" extra, 0 when absent. It is sent under the key that type selects and
     * is also the lookup key for favorites and the saved timetable.
     */
    var param: Int = 0
    /**
     * 1 and 2 make getRaspData keep only items with that код_Семестра. Any other value, including
     * the starting 3, keeps every item.
     */
    var semester: Int = 3
    var toolbarTitle: String = ""
    /**
     * Expected to be "group", "teacher" or "aud". Any other value puts no id into the request map.
     */
    var type = ""
    lateinit var mService: ApiRequests

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so that setTheme takes effect before the layout is inflated.
        // A value other than the two listed keeps the default theme.
        val fontSize =
            PreferenceManager.getDefaultSharedPreferences(this)
                .getString("appFontSize", "Средний")
        when (fontSize) {
            "Маленький" -> {
                setTheme(R.style.FontStyle_Small)
            }
            "Средний" -> {
                setTheme(R.style.FontStyle_Medium)
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rasp)
        // toString turns a missing extra into the text "null", so type and toolbarTitle are never
        // null.
        type = intent.getStringExtra("type").toString()
        param = intent.getIntExtra("parameter", 0)
        toolbarTitle = intent.getStringExtra("toolbarTitle").toString()
        val tvSelectedDate = findViewById<TextView>(R.id.date_Text)
        // Stays hidden until getRaspData finishes its first load, whether or not any rows came
        // back.
        tvSelectedDate.visibility = View.INVISIBLE
        val editor = getSharedPreferences("AppPrefs", MODE_PRIVATE).edit()
        editor.putString("lastType", type)
        editor.putInt("lastParam", param)
        editor.putString("toolbarTitle", toolbarTitle)
        editor.apply()
        // The label starts at today in dd.MM.yyyy. Its text is what getRaspData sends as the
        // request date, while dateTstring keeps the same day in the ISO-like form used for
        // scrolling.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("ru"))
        tvSelectedDate.text = dateFormat.format(Date())
        val nodatatext = findViewById<TextView>(R.id.noRasp)
        val raspRecyclerview = findViewById<RecyclerView>(R.id.raspRecycler)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        mService = Common.retrofitService
        // One dialog is built here and reused on every tap of the date label. It cannot be
        // cancelled, so only the close and accept buttons dismiss it.
        val dialogBuilder = Dialog(this)
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setContentView(R.layout.calendar_dialog)
        val compactCalendarView =
            dialogBuilder.findViewById<CompactCalendarView>(R.id.compactCalendarView)
        val selectedDate = dialogBuilder.findViewById<TextView>(R.id.tvSelectedDate)
        val btnPrev = dialogBuilder.findViewById<ImageButton>(R.id.prevMonth)
        val btnNext = dialogBuilder.findViewById<ImageButton>(R.id.nextMonth)
        val tvMonth = dialogBuilder.findViewById<TextView>(R.id.tvMonth)
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("ru"))
        val monthFormat = SimpleDateFormat("MMM yyyy", Locale("ru"))
        val dateForSave = SimpleDateFormat("yyyy-MM-dd", Locale("ru", "RU"))
        dateTstring = dateForSave.format(Date()) + "T00:00:00"
        tvMonth.text = monthFormat.format(Date())
        // Holds the tapped day until accept. Closing the dialog drops it, so dateTstring changes
        // only through the accept button.
        var pickedTstring = dateTstring
        compactCalendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                selectedDate.text = simpleDateFormat.format(dateClicked)
                // For example, tapping the 5th of March gives "…-03-05T00:00:00", with the year
                // taken from the tapped date.
                pickedTstring = dateForSave.format(dateClicked) + "T00:00:00"
            }

            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                tvMonth.text = monthFormat.format(firstDayOfNewMonth)
            }
        })
        btnPrev.setOnClickListener { compactCalendarView.scrollLeft() }
        btnNext.setOnClickListener { compactCalendarView.scrollRight() }
        val acceptDate = dialogBuilder.findViewById<Button>(R.id.acceptDate)
        val closeButton = dialogBuilder.findViewById<Button>(R.id.closeButton)
        closeButton.setOnClickListener { dialogBuilder.dismiss() }
        // Applies the pick: it copies the pending date, updates the label, clears the list and
        // shows the progress bar before reloading with the label's text.
        acceptDate.setOnClickListener {
            dialogBuilder.dismiss()
            dateTstring = pickedTstring
            tvSelectedDate.text = selectedDate.text
            nodatatext.visibility = View.GONE
            raspRecyclerview.adapter = null
            progressBar.visibility = View.VISIBLE
            getRaspData(type, param, semester, tvSelectedDate.text.toString())
        }
        // For the three known types the map holds exactly one id key.
        val map = HashMap<String, Int>()
        when (type) {
            "group" -> map["idGroup"] = param
            "teacher" -> map["idTeacher"] = param
            "aud" -> map["idAudLine"] = param
        }
        // The empty date string asks for the undated timetable. Its response only feeds the
        // calendar marks, and a failure is ignored, which leaves the calendar unmarked.
        mService.getRasp(map, "")
            .enqueue(object : Callback<RaspItem?> {
                override fun onResponse(call: Call<RaspItem?>, response: Response<RaspItem?>) {
                    getCalendarData(response, compactCalendarView)
                }

                override fun onFailure(call: Call<RaspItem?>, t: Throwable) {}
            })
        tvSelectedDate.setOnClickListener { dialogBuilder.show() }
        val toolbar = findViewById<Toolbar>(R.id.raspToolBar)
        toolbar.title = toolbarTitle
        setSupportActionBar(toolbar)
        // Non-null here because setSupportActionBar was just called with the toolbar.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_action_back)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val raspSemesterSpinner = findViewById<Spinner>(R.id.semesterFilter)
        val adapterSem = ArrayAdapter(
            this,
            R.layout.semester_list_item,
            resources.getStringArray(R.array.Semesters)
        )
        adapterSem.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        raspSemesterSpinner.adapter = adapterSem
        // onCreate never calls getRaspData itself. The list first loads when the spinner reports
        // its initial selection to the listener set below.
        raspSemesterSpinner.setSelection(2)
        val switchSemesterCheckBox = findViewById<CheckBox>(R.id.allSemester)
        // Both branches reload. getRaspData also blanks the date whenever this box is checked, so
        // while it is ticked every caller gets the undated request.
        switchSemesterCheckBox.setOnCheckedChangeListener { _, _ ->
            if (switchSemesterCheckBox.isChecked) {
                progressBar.visibility = View.VISIBLE
                raspRecyclerview.adapter = null
                getRaspData(type, param, semester, "")
            } else {
                progressBar.visibility = View.VISIBLE
                raspRecyclerview.adapter = null
                getRaspData(type, param, semester, tvSelectedDate.text.toString())
            }
        }
        raspSemesterSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Maps the shown label to a semester code. A label matching none of the three
                // leaves semester unchanged but still reloads.
                when (raspSemesterSpinner.selectedItem.toString()) {
                    "Осень" -> {
                        semester = 1
                    }
                    "Весна" -> {
                        semester = 2
                    }
                    "Все" -> {
                        semester = 3
                    }
                }
                progressBar.visibility = View.VISIBLE
                nodatatext.visibility = View.GONE
                raspRecyclerview.adapter = null
                getRaspData(type, param, semester, tvSelectedDate.text.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                getRaspData(type, param, semester, tvSelectedDate.text.toString())
            }
        }

        // Runs the release check on the IO dispatcher. Any exception, such as a failed request, a
        // null body, an empty asset list or a malformed version, ends the check silently.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response: Response<GitHubRelease> = Common.retrofitServiceGit.getReleases().awaitResponse()
                if (response.isSuccessful) {
                    // A successful response with an empty body throws here and is caught below.
                    val body = response.body()!!
                    val info = packageManager.getPackageInfo(
                        packageName, 0
                    )
                    val currentVersionName = info.versionName.replace("-beta", "")
                    val gitVersionName = body.tag_name
                    val gitVersionInfo = body.body
                    // Only the first release asset is offered for download.
                    val gitDownloadUrl = body.assets[0].browser_download_url
                    var versionCode = currentVersionName.split('.')
                    // Versions are folded into one number as major*1000000 + minor*1000 + patch
                    // after "-beta" is stripped, so "1.2.3" gives 1002003 and "2.0.0" gives
                    // 2000000. A name with fewer than three dot parts or a non-numeric part throws,
                    // and the catch below swallows it.
                    val currentVersion =
                        versionCode[0].toInt() * 1000000 + versionCode[1].toInt() * 1000 + versionCode[2].toInt()
                    // The release tag is folded the same way, so "1.3.0-beta" gives 1003000.
                    versionCode = gitVersionName.replace("-beta", "").split('.')
                    val latestVersion =
                        versionCode[0].toInt() * 1000000 + versionCode[1].toInt() * 1000 + versionCode[2].toInt()
                    // Only a strictly greater release opens UpdateActivity, and the launch is
                    // switched to the main thread. An equal or older tag does nothing.
                    if (currentVersion < latestVersion) {
                        withContext(Dispatchers.Main) {
                            val intent = Intent(this@Rasp, UpdateActivity::class.java)
                            intent.putExtra("versionUpdate", gitVersionName)
                            intent.putExtra("infoUpdate", gitVersionInfo)
                            intent.putExtra("downloadUrl", gitDownloadUrl)
                            startActivity(intent)
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }


    }

    @SuppressLint("CheckResult", "RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_rasp, menu)
        // The checkbox mirrors the stored "appCompactView" flag each time the menu is created,
        // with false when none is stored.
        val compactView = menu.findItem(R.id.action_compactViewCheck)
        val sp: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(this)
        val compactViewCheck = sp.getBoolean("appCompactView", false)
        if (compactViewCheck) {
            compactView.isChecked = true
        } else {
            compactView.isChecked = false
        }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_addFavor) {
            val db = AppDatabase.getDatabase(this)
            lifecycleScope.launch(Dispatchers.IO) {
                // Duplicates are detected by type and apiId, so the same id under a different type
                // is added.
                val listOfFav = db.raspDataDao.getFavoritesData().filter { it.apiId == param && it.type == type }
                withContext(Dispatchers.Main) {
                    if (listOfFav.isEmpty()) {
                        // The row stores type, param and toolbarTitle so that the same timetable
                        // can be reopened later.
                        val favoritesData = FavoritesData(0, type, param, toolbarTitle)
                        db.raspDataDao.insertFavoritesData(favoritesData)
                        Toast.makeText(this@Rasp, "Добавлено в изранное", Toast.LENGTH_SHORT)
                            .show()
                    } else
                        Toast.makeText(this@Rasp, "Уже в избранном", Toast.LENGTH_SHORT).show()
                }
            }
            return true
        }

        // Export is refused while all semesters are shown, so only a dated load is captured.
        if (item.itemId == R.id.action_exportAndSend) {
            val checkAllSem = findViewById<CheckBox>(R.id.allSemester)
            if (checkAllSem.isChecked)
                Toast.makeText(this, "Выгрузку можно сделать только за неделю", Toast.LENGTH_SHORT).show()
            else {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/jpeg"
                // The authority packageName + ".provider" must match the FileProvider that the app
                // declares, or getUriForFile throws.
                val photoURI: Uri =
                    FileProvider.getUriForFile(this,
                        packageName + ".provider",
                        getScreenshotFromRecyclerView(findViewById(R.id.raspRecycler)))
                share.putExtra(Intent.EXTRA_STREAM, photoURI)
                startActivity(Intent.createChooser(share, "Share using"))
            }
        }

        // Flips the checked state and stored flag, then rebuilds the adapter from listData without
        // a network request. The two branches differ only in the flag they write.
        if (item.itemId == R.id.action_compactViewCheck) {
            val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            if (!item.isChecked) {
                item.isChecked = true
                sp.edit().putBoolean("appCompactView", true).apply()
                listData.let {
                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                    progressBar.visibility = View.VISIBLE
                    val adapter = raspRecyclerAdapter(
                        this,
                        listData, type
                        )
                    val recyclerView = findViewById<RecyclerView>(R.id.raspRecycler)
                    recyclerView.adapter = adapter
                    progressBar.visibility = View.GONE
                }
            } else {
                item.isChecked = false
                sp.edit().putBoolean("appCompactView", false).apply()
                listData.let {
                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                    progressBar.visibility = View.VISIBLE
                    val adapter = raspRecyclerAdapter(
                        this,
                        listData, type
                        )
                    val recyclerView = findViewById<RecyclerView>(R.id.raspRecycler)
                    recyclerView.adapter = adapter
                    progressBar.visibility = View.GONE
                }
            }
        }


        // The toolbar's back arrow closes the activity.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every item, including unhandled ones, reports the event as consumed.
        return true
    }

    /**
     * Marks days on the calendar. For each item, the part of дата before "T" is split on "-", so
     * "2024-03-05T…" gives year 2024, month 3 and day 5. The colour comes from the first word of
     * дисциплина: lab, practice, lecture, or the exam-like group, and any other prefix adds no
     * mark. A null body or a malformed date throws, is logged, and stops marking the rest of the
     * items.
     */
    private fun getCalendarData(
        response: Response<RaspItem?>,
        compactCalendarView: CompactCalendarView
    ) {
        try {
            for (item in response.body()!!.data.rasp) {
                val date =
                    item.дата.split("T")[0].split("-")
                val day = date[2].toInt()
                val month = date[1].toInt()
                val year = date[0].toInt()
                val cal = Calendar.getInstance()
                // Calendar months are zero-based, so month 3 is set as index 2. The hour and
                // minute stay at the current time from getInstance.
                cal[year, month - 1] = day
                val disc = item.дисциплина
                when (disc.split(" ")[0]) {
                    "лаб" -> {
                        compactCalendarView.addEvent(
                            Event(
                                ContextCompat.getColor(baseContext, R.color.darkBlue),
                                cal.timeInMillis, ""
                            )
                        )
                    }
                    "пр." -> {
                        compactCalendarView.addEvent(
                            Event(
                                ContextCompat.getColor(baseContext, R.color.orange),
                                cal.timeInMillis, ""
                            )
                        )
                    }
                    "лек" -> {
                        compactCalendarView.addEvent(
                            Event(
                                ContextCompat.getColor(baseContext, R.color.green),
                                cal.timeInMillis, ""
                            )
                        )
                    }
                    "кон", "экз", "зач", "зчО" -> {
                        compactCalendarView.addEvent(
                            Event(
                                ContextCompat.getColor(baseContext, R.color.blue),
                                cal.timeInMillis, ""
                            )
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            Log.d("Error", "getCalendarData: $ex")
        }
    }

    /**
     * Requests the timetable for the given type and id on the IO dispatcher and shows it on the
     * main thread. A date goes with the request unless the all-semester box is checked, in which
     * case an empty string is sent. Semesters 1 and 2 filter by код_Семестра. A non-empty result
     * is shown, scrolled and saved, while an empty one clears the list and shows the no-data text.
     * A non-2xx response or any exception falls back to onConnectionError.
     */
    private fun getRaspData(type: String, parameter: Int, semester: Int, scrollDate: String) {
        val selectedDate = findViewById<TextView>(R.id.date_Text)
        val allSem = findViewById<CheckBox>(R.id.allSemester)

        var date = scrollDate
        val map = HashMap<String, Int>()

        val noData = findViewById<TextView>(R.id.noRasp)
        noData.visibility = View.GONE
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        lifecycleScope.launch(Dispatchers.IO) {
            when (type) {
                "group" -> map["idGroup"] = parameter
                "teacher" -> map["idTeacher"] = parameter
                "aud" -> map["idAudLine"] = parameter
            }
            if (allSem.isChecked)
                date = ""
            try {
                val response = mService.getRasp(map, date).awaitResponse()
                if (response.isSuccessful) {
                    val filteredList: List<RaspX>
                    if (semester == 1 || semester == 2) {
                        filteredList = response.body()!!.data.rasp.filter {
                            it.код_Семестра == semester
                        }
                    } else {
                        filteredList = response.body()!!.data.rasp
                    }
                    withContext(Dispatchers.Main) {
                        if (filteredList.isNotEmpty()) {
                            listData = filteredList
                            val adapter = raspRecyclerAdapter(
                                this@Rasp,
                                filteredList, type
                                )
                            val recyclerView = findViewById<RecyclerView>(R.id.raspRecycler)
                            // The item cache is sized to the list so that every row can stay
                            // cached.
                            recyclerView.setItemViewCacheSize(filteredList.size)
                            recyclerView.adapter = adapter
                            recyclerView.layoutManager = LinearLayoutManager(this@Rasp)
                            progressBar.visibility = View.GONE
                            selectedDate.visibility = View.VISIBLE
                            val index =
                                filteredList.indexOfFirst { it.дата == dateTstring }
                            recyclerView.scrollToPosition(index)
                            // Each successful non-empty load replaces the saved copy that
                            // onConnectionError falls back to.
                            addRaspToDb(parameter, filteredList)
                        } else {
                            val recyclerView = findViewById<RecyclerView>(R.id.raspRecycler)
                            recyclerView.adapter = null
                            noData.visibility = View.VISIBLE
                            progressBar.visibility = View.GONE
                            selectedDate.visibility = View.VISIBLE
                        }
                    }
                }
                else {
                    withContext(Dispatchers.Main) {
                        onConnectionError()
                    }
                }
            } catch (ignored: Exception) {
                withContext(Dispatchers.Main) {
                    onConnectionError()
                }
            }
        }
    }

    /**
     * Renders every adapter row off-screen. Each row is bound to a fresh holder, measured at the
     * RecyclerView's width with unbounded height, laid out, and captured through its drawing
     * cache. The rows are then stacked on one white bitmap that is as tall as all of them, and
     * written as a JPEG at quality 90 into the public Downloads folder. With no adapter, no bitmap
     * is made and the returned file is empty.
     */
    fun getScreenshotFromRecyclerView(view: RecyclerView): File {
        val adapter = view.adapter
        var bigBitmap: Bitmap? = null
        if (adapter != null) {
            val size = adapter.itemCount
            var height = 0
            val paint = Paint()
            var iHeight = 0
            // The cache limit is one eighth of the maximum heap measured in kilobytes, so a 256 MB
            // heap gives 262144 / 8 = 32768.
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            val cacheSize = maxMemory / 8
            val bitmapCache = LruCache<String, Bitmap>(cacheSize)
            for (i in 0 until size) {
                val holder = adapter.createViewHolder(view, adapter.getItemViewType(i))
                adapter.onBindViewHolder(holder, i)
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        view.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                holder.itemView.layout(
                    0, 0, holder.itemView.measuredWidth,
                    holder.itemView.measuredHeight
                )
                holder.itemView.isDrawingCacheEnabled = true
                holder.itemView.buildDrawingCache()
                val drawingCache = holder.itemView.drawingCache
                if (drawingCache != null) {
                    bitmapCache.put(i.toString(), drawingCache)
                }
                // Summing the measured heights gives the height of the combined bitmap.
                height += holder.itemView.measuredHeight
            }
            bigBitmap =
                Bitmap.createBitmap(view.measuredWidth, height, Bitmap.Config.ARGB_8888)
            val bigCanvas = Canvas(bigBitmap)
            bigCanvas.drawColor(Color.WHITE)
            // Draws the rows in index order, moving down by each bitmap's height, and recycles
            // each bitmap after it is drawn.
            for (i in 0 until size) {
                val bitmap = bitmapCache[i.toString()]
                bigCanvas.drawBitmap(bitmap, 0f, iHeight.toFloat(), paint)
                iHeight += bitmap.height
                bitmap.recycle()
            }
        }

        val path =
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )
        // The current time in milliseconds in the name keeps each export from overwriting the
        // last.
        val file = File(path, "raspScreenshot${Date().time}" + ".jpg")
        val stream: OutputStream = FileOutputStream(file)
        bigBitmap?.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        stream.flush()
        stream.close()
        return file
    }

    /**
     * Deletes every saved timetable on the IO dispatcher, then inserts a single row with the
     * current type, the given id, the list and today's dd.MM.yyyy date. Only the most recent load
     * is kept.
     */
    private fun addRaspToDb(parameter: Int, raspList: List<RaspX>) {
        val db = AppDatabase.getDatabase(baseContext)
        lifecycleScope.launch(Dispatchers.IO) {
            db.raspDataDao.deleteAllRasp()
            withContext(Dispatchers.Main) {
                val mLocale = Locale("ru", "RU")
                val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", mLocale)
                val newRaspData =
                    RaspData(
                        0, type, parameter, raspList,
                        simpleDateFormat.format(Date().time)
                    )
                db.raspDataDao.insertRaspData(newRaspData)
            }
        }
    }

    /**
     * Called on the main thread after a failed load. It reads the saved timetable for the current
     * param and type and shows it with a warning that gives the day it was saved.
     */
    private fun onConnectionError() {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val db = AppDatabase.getDatabase(baseContext)
        // The lookup is by param and type. Without a stored row, only the error toast is shown and
        // the list stays empty.
        val raspList = db.raspDataDao.getRaspData(param, type)
        if (raspList != null) {
            val adapter = raspRecyclerAdapter( this, raspList.raspData, type)
            val rasp = findViewById<RecyclerView>(R.id.raspRecycler)
            rasp.setItemViewCacheSize(raspList.raspData.size)
            rasp.adapter = adapter
            rasp.layoutManager = LinearLayoutManager(this)
            progressBar.visibility = View.GONE
            val textView =
                findViewById<TextView>(R.id.tvWarning)
            textView.visibility = View.VISIBLE
            // This is the dd.MM.yyyy date written by addRaspToDb when the row was saved.
            textView.text = "Данные от: ${raspList.dateString}"
        } else {
            Toast.makeText(
                this,
                "Сервер недоступен попробуйте позже",
                Toast.LENGTH_SHORT
            ).show()
            progressBar.visibility = View.GONE
        }
    }
}
