/*
 * Shows a list of FavoritesData entries in a RecyclerView, one favorites_recycleritem row per
 * entry with its name and a delete button. onBindViewHolder attaches two callbacks per row: the
 * delete button hands the entry to FavorDelButtonClickListener, and a tap anywhere else on the row
 * hands it to FavoritesCellClickListener. The adapter only reads the list it is given.
 */
package ru.brarero.studgasurasp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.brarero.studgasurasp.R
import ru.brarero.studgasurasp.data.FavoritesData
import ru.brarero.studgasurasp.interfaces.FavorDelButtonClickListener
import ru.brarero.studgasurasp.interfaces.FavoritesCellClickListener

class favoritesRecyclerAdapter(
    val context: Context,
    val list: List<FavoritesData>,
    private val favoritesCellClickListener: FavoritesCellClickListener,
    private val favorDelButtonClickListener: FavorDelButtonClickListener
) :
    RecyclerView.Adapter<favoritesRecyclerAdapter.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = inflater.inflate(R.layout.favorites_recycleritem, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvFavor.text = list[position].name

        // This handler looks up list[position] when tapped, using the position captured at bind
        // time, while the row handler below captures the entry itself at bind.
        holder.delButton.setOnClickListener{
            favorDelButtonClickListener.favorDelButtonListener(list[position])
        }

        val data = list[position]
        holder.itemView.setOnClickListener{
            favoritesCellClickListener.favoritesCellClickListener(data)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up the row's views once per created holder, so later binds reuse them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvFavor: TextView = view.findViewById(R.id.tvFavorData)
        val delButton: ImageButton = view.findViewById(R.id.delButton)
    }
}
