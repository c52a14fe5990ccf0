/*
 * Shows the stored favorites in a list. Tapping a favorite opens a schedule screen, and pressing
 * its delete button removes it. The fragment passes itself to the adapter as both listeners, so
 * cell taps and delete taps come back to its two callbacks. Each load or delete runs the database
 * calls on the IO dispatcher inside lifecycleScope. It then switches to Main to attach a new
 * adapter built over the returned rows.
 */
package ru.brarero.studgasurasp

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.brarero.studgasurasp.adapters.favoritesRecyclerAdapter
import ru.brarero.studgasurasp.data.AppDatabase
import ru.brarero.studgasurasp.data.FavoritesData
import ru.brarero.studgasurasp.databinding.FragmentSecondBinding
import ru.brarero.studgasurasp.interfaces.FavorDelButtonClickListener
import ru.brarero.studgasurasp.interfaces.FavoritesCellClickListener

class SecondFragment : Fragment(), FavoritesCellClickListener, FavorDelButtonClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no reference to a
     * destroyed view hierarchy.
     */
    private var _binding: FragmentSecondBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSecondBinding.inflate(inflater, container, false)
        val view = binding.root
        val context = requireContext()

        val database = AppDatabase.getDatabase(context)
        lifecycleScope.launch(Dispatchers.IO) {
            val rows = database.raspDataDao.getFavoritesData()
            // The RecyclerView is found through the captured root view rather than through
            // binding, so this coroutine never reads _binding.
            val favorRec = view.findViewById<RecyclerView>(R.id.favoritesRecycler)
            withContext(Dispatchers.Main) {
                // When there are no favorites, no adapter or layout manager is attached and the
                // list stays blank.
                if (rows.isNotEmpty()) {
                    favorRec.adapter = favoritesRecyclerAdapter(
                        context, rows, this@SecondFragment, this@SecondFragment
                    )
                    favorRec.layoutManager = LinearLayoutManager(context)
                }
            }
        }
        return binding.root
    }

    override fun favoritesCellClickListener(data: FavoritesData) {
        // Rasp receives the favorite's type, apiId and name under these three extra keys.
        val intent = Intent(requireContext(), Rasp::class.java)
        intent.putExtra("type", data.type)
        intent.putExtra("parameter", data.apiId)
        intent.putExtra("toolbarTitle", data.name)
        startActivity(intent)
    }

    override fun favorDelButtonListener(data: FavoritesData) {
        val view = binding.root
        val favorRec = view.findViewById<RecyclerView>(R.id.favoritesRecycler)
        val context = requireContext()
        val database = AppDatabase.getDatabase(context)
        lifecycleScope.launch(Dispatchers.IO) {
            // Rows are read again after the delete, so the replacement adapter holds only the
            // favorites that remain.
            database.raspDataDao.deleteFavorite(data.id)
            val rows = database.raspDataDao.getFavoritesData()
            withContext(Dispatchers.Main) {
                favorRec.adapter = favoritesRecyclerAdapter(
                    requireContext(),
                    rows,
                    this@SecondFragment,
                    this@SecondFragment
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
