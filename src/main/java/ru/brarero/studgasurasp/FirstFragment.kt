/*
 * Shows a searchable list of auditoriums, groups or teachers from the schedule API and opens a
 * schedule screen for the tapped entry. The spinner picks the category. If that category's cached
 * list is empty, getSearchData fetches it in the background, and loadData shows it on the main
 * thread and stores it in the cache. Typing in the edit field rebuilds the RecyclerView adapter
 * from a filtered copy of the cached list, or from the whole list when the field is empty. Each
 * category's list is requested only until it loads successfully; later selections reuse the cache.
 */
package ru.brarero.studgasurasp

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response
import retrofit2.awaitResponse

import ru.brarero.studgasurasp.adapters.filterRecyclerAdapter
import ru.brarero.studgasurasp.apiRasp.ApiRequests
import ru.brarero.studgasurasp.apiRasp.Data
import ru.brarero.studgasurasp.apiRasp.Filters
import ru.brarero.studgasurasp.common.Common
import ru.brarero.studgasurasp.databinding.FragmentFirstBinding
import ru.brarero.studgasurasp.interfaces.FilterCellClickListener

class FirstFragment : Fragment(), FilterCellClickListener {

    private var _binding: FragmentFirstBinding? = null
    private lateinit var mService: ApiRequests
    /**
     * The filter lists hold the most recent search result. The l lists are per-category caches:
     * empty means not loaded yet, and only loadData fills them.
     */
    var filterTeachers = listOf<Data>()
    var filterGroups = listOf<Data>()
    var filterAuds = listOf<Data>()
    var lTeachers = listOf<Data>()
    var lGroups = listOf<Data>()
    var lAuds = listOf<Data>()

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentFirstBinding.inflate(inflater, container, false)
        val view = binding.root

        val editText: EditText = view.findViewById(R.id.filterEdit)
        val spinner: Spinner = view.findViewById(R.id.raspFilter)
        val list: RecyclerView = view.findViewById(R.id.filterRecycler)

        // The selected item's text is compared with literal strings below, so the entries of
        // R.array.Filters must match them exactly, or no branch runs.
        spinner.adapter = ArrayAdapter(requireContext(), R.layout.semester_list_item, resources.getStringArray(R.array.Filters)).apply {
            setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        }

        mService = Common.retrofitService

        val progressBar: ProgressBar = view.findViewById(R.id.progressBar2)

        // Clearing the text fires the text watcher, which shows the cached list for the new
        // category; that list is empty before the first load.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                editText.setText("")
                editText.hint = "Подождите"
                editText.isEnabled = false
                progressBar.visibility = ProgressBar.VISIBLE
                if (spinner.selectedItem.toString() == "По аудиториям") {
                    // The fetch runs asynchronously, so loadData later sets the adapter and hides
                    // the progress bar.
                    if (lAuds.isEmpty()) { getSearchData(view, "aud") }
                    else {
                        list.adapter = filterRecyclerAdapter(context!!, lAuds, this@FirstFragment, "aud")
                        progressBar.visibility = ProgressBar.GONE
                    }
                }
                else if (spinner.selectedItem.toString() == "По группам") {
                    if (lGroups.isEmpty()) { getSearchData(view, "group") }
                    else {
                        list.adapter = filterRecyclerAdapter(context!!, lGroups, this@FirstFragment, "group")
                        progressBar.visibility = ProgressBar.GONE
                    }
                }
                else if (spinner.selectedItem.toString() == "По преподавателям") {
                    if (lTeachers.isEmpty()) { getSearchData(view, "teacher") }
                    else {
                        list.adapter = filterRecyclerAdapter(context!!, lTeachers, this@FirstFragment, "teacher")
                        progressBar.visibility = ProgressBar.GONE
                    }
                }
                // These lines also run right after a fetch starts, because getSearchData returns
                // as soon as it launches its coroutine.
                list.layoutManager = LinearLayoutManager(context)
                editText.hint = "Введите значение"
                editText.isEnabled = true
            }
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // The progress bar is shown first and hidden once the adapter is rebuilt.
            override fun afterTextChanged(s: Editable) {
                progressBar.visibility = ProgressBar.VISIBLE
                // Auditorium and group matching is case-sensitive; teacher matching lowercases
                // both sides, so typing "ив" matches a teacher named "Иванов".
                if (editText.text.toString() != "") {
                    if (spinner.selectedItem.toString() == "По аудиториям") {
                        filterAuds = lAuds.filter { it.name.contains(editText.text.toString()) }
                        list.adapter = filterRecyclerAdapter(requireContext(), filterAuds, this@FirstFragment, "aud")
                    }
                    else if (spinner.selectedItem.toString() == "По группам") {
                        filterGroups = lGroups.filter { it.name.contains(editText.text.toString()) }
                        list.adapter = filterRecyclerAdapter(requireContext(), filterGroups, this@FirstFragment, "group")
                    }
                    else if (spinner.selectedItem.toString() == "По преподавателям") {
                        filterTeachers = lTeachers.filter { it.name.lowercase().contains(editText.text.toString().lowercase()) }
                        list.adapter = filterRecyclerAdapter(requireContext(), filterTeachers, this@FirstFragment, "teacher")
                    }
                    list.layoutManager = LinearLayoutManager(context)
                    progressBar.visibility = ProgressBar.GONE
                }else {
                    if (spinner.selectedItem.toString() == "По аудиториям") {
                        list.adapter = filterRecyclerAdapter(requireContext(), lAuds, this@FirstFragment, "aud")
                    }
                    else if (spinner.selectedItem.toString() == "По группам") {
                        list.adapter = filterRecyclerAdapter(requireContext(), lGroups, this@FirstFragment, "group")
                    }
                    else if (spinner.selectedItem.toString() == "По преподавателям") {
                        list.adapter = filterRecyclerAdapter(requireContext(), lTeachers, this@FirstFragment, "teacher")
                    }
                    list.layoutManager = LinearLayoutManager(context)
                    progressBar.visibility = ProgressBar.GONE
                }
            }
        })
        return view
    }

    /**
     * Fetches the list for type ("teacher", "group" or "aud") for the most recent academic year,
     * then passes the response to loadData on the main thread.
     */
    fun getSearchData(view: View, type: String) {
        view.findViewById<ProgressBar>(R.id.progressBar2).visibility = ProgressBar.VISIBLE
        var years = ""
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val yearsResult = mService.getYears()
                // The body and its data are forced non-null. A null body, or an empty years array
                // (index count − 1 = −1), throws and lands in the catch below.
                val yearsArray = yearsResult.body()!!.data!!.years
                withContext(Dispatchers.Main) {
                    // The last element of the years array is taken as the current year. The write
                    // happens on Main, but withContext suspends until it finishes, so the requests
                    // below read the updated value.
                    years = yearsArray[yearsArray.count() - 1]
                }
                if (type == "teacher") {
                    val result = mService.getTeachers(years)
                    withContext(Dispatchers.Main) {
                        loadData(result, type)
                    }
                }
                else if (type == "group") {
                    // getGroups is awaited through awaitResponse, while getTeachers and getAuds
                    // return a Response directly.
                    val result = mService.getGroups(years).awaitResponse()
                    withContext(Dispatchers.Main) {
                        loadData(result, type)
                    }
                }
                else if (type == "aud") {
                    val result = mService.getAuds(years)
                    withContext(Dispatchers.Main) {
                        loadData(result, type)
                    }
                }
            }catch (r: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d("error", r.toString())
                    Toast.makeText(context, "Сервер недоступен попробуйте позже", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Only a successful response changes the UI. On an HTTP error nothing here runs, and the
     * category stays unloaded.
     */
    fun loadData(response: Response<Filters>, type: String) {
        if (response.isSuccessful) {
            // The body is forced non-null; its data list becomes both the displayed items and the
            // cache.
            val list = response.body()!!.data
            val adapter = filterRecyclerAdapter(requireContext(), list, this, type)
            val recycler = requireView().findViewById<RecyclerView>(R.id.filterRecycler)
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(context)
            // Caching by type lets later spinner selections and text filtering skip the network.
            when (type) {
                "group" -> lGroups = list
                "aud" -> lAuds = list
                "teacher" -> lTeachers = list
            }
            // The views are looked up again from the fragment view, because this runs after the
            // coroutine resumes on the main thread.
            val editText = requireView().findViewById<EditText>(R.id.filterEdit)
            editText.hint = "Введите значение"
            editText.isEnabled = true
            requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = ProgressBar.GONE
        }
    }

    /**
     * Passes the category key, the entry's id and its name to the Rasp activity, which uses the
     * name as the toolbar title.
     */
    override fun filterCellClickListener(data: Data, type: String) {
        val intent = Intent(context, Rasp::class.java)
        intent.putExtra("type", type)
        intent.putExtra("parameter", data.id)
        intent.putExtra("toolbarTitle", data.name)
        startActivity(intent)
    }

    /**
     * The binding is dropped so it does not outlive the view; binding must not be used after this
     * point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
