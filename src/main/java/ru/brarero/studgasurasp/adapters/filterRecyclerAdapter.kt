/*
 * Shows a list of Data items by name in a RecyclerView, one filter_recycleritem row each. A tap on
 * a row passes that item and the adapter's fixed type string to FilterCellClickListener. This lets
 * one listener handle several filter lists and tell them apart.
 */
package ru.brarero.studgasurasp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.brarero.studgasurasp.R
import ru.brarero.studgasurasp.apiRasp.Data
import ru.brarero.studgasurasp.interfaces.FilterCellClickListener

class filterRecyclerAdapter(
    val context: Context,
    val list: List<Data>,
    private val filterCellClickListener: FilterCellClickListener,
    val type: String
) :
    RecyclerView.Adapter<filterRecyclerAdapter.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = inflater.inflate(R.layout.filter_recycleritem, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvContent.text = list[position].name
        // The item is captured at bind time, and type is passed through unchanged, so every row of
        // this adapter reports the same type.
        val data = list[position]
        holder.itemView.setOnClickListener{
            filterCellClickListener.filterCellClickListener(data, type)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tvContent)
    }
}
