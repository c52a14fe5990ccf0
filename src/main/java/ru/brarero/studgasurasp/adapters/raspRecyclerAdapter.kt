/*
 * Renders schedule entries (RaspX) as cards, each with discipline, times, date, room, group and
 * teacher. A day header is added on the first lesson of each date. Every bind reads straight from
 * the list passed in. Two settings fixed at construction shape every row: the adapter's type and
 * the appCompactView preference. Header placement depends on list order, since each row is
 * compared with the first list entry carrying the same дата.
 */
package ru.brarero.studgasurasp.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale

import ru.brarero.studgasurasp.R
import ru.brarero.studgasurasp.apiRasp.Rasp.RaspX

class raspRecyclerAdapter(val context: Context, val list: List<RaspX>, val type: String) :
    RecyclerView.Adapter<raspRecyclerAdapter.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    val mainPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Read once when the adapter is built, so changing the preference only takes effect with a new
     * adapter.
     */
    val compactView = mainPreferences.getBoolean("appCompactView", false)
    var prevDate = ""
    var numOfEx = 100

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = inflater.inflate(R.layout.rasp_recycleritem, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvDiscipline.text = list[position].дисциплина

        // Picks the colour of the time strip from the first piece of the split discipline text.
        // Branches are tried in order, and with no else, a row matching none keeps whatever colour
        // its recycled view last had.
        if (list[position].дисциплина.split(*charArrayOf())[0] == ""){
            holder.timeCl.setBackgroundColor(ContextCompat.getColor(context, R.color.green))
        }
        else if (list[position].дисциплина.split(*charArrayOf())[0] == "" ||
            list[position].дисциплина.split(*charArrayOf())[0] == "" ||
            list[position].дисциплина.split(*charArrayOf())[0] == "" ||
            list[position].дисциплина.split(*charArrayOf())[0] == ""){
            holder.timeCl.setBackgroundColor(ContextCompat.getColor(context, R.color.blue))
        }
        else if (list[position].дисциплина.split(*charArrayOf())[0] == ""){
            holder.timeCl.setBackgroundColor(ContextCompat.getColor(context, R.color.orange))
        }
        else if (list[position].дисциплина.split(*charArrayOf())[0] == ""){
            holder.timeCl.setBackgroundColor(ContextCompat.getColor(context, R.color.darkBlue))
        }

        // Reformats the API timestamp to day.month.year. A дата string that does not match the
        // input pattern makes parse throw, and the bind fails.
        val parsedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("", "")).parse(list[position].дата)
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("", ""))
        val date = dateFormat.format(parsedDate)
        val numOfExNow =  list[position].номерЗанятия
        // The header goes only on the row whose lesson number and код both equal those of the
        // first entry with the same дата. For example, rows for one date numbered 2, 3, 4 in list
        // order show it only on 2. Each check filters the whole list, so the cost of a bind grows
        // with list size.
        if (numOfExNow == list.filter { x -> x.дата == list[position].дата }[0].номерЗанятия){
            val group =  list[position].код
            if (group == list.filter { x -> x.дата == list[position].дата }[0].код){
                holder.tvDayRasp.text = list[position].день_недели
                holder.tvDayDateRasp.text = date
                holder.header.visibility = View.VISIBLE
            }
            else holder.header.visibility = View.GONE

        }
        else holder.header.visibility = View.GONE

        holder.tvDate.text = date
        holder.tvGroup.text = list[position].группа
        holder.tvAud.text = list[position].аудитория
        holder.tvTimeStart.text = list[position].начало
        holder.tvTimeEnd.text = list[position].конец
        holder.tvPrepod.text = list[position].преподаватель
        // Teacher schedules leave out the teacher's own name.
        if (type == "teacher") holder.tvPrepod.visibility = View.GONE
        // type and compactView never change for an adapter, so these views are hidden on every row
        // alike, with no branch setting them back to VISIBLE.
        if (compactView) {
            holder.tvGroup.visibility = View.GONE
            holder.tvPrepod.visibility = View.GONE
            holder.tvDate.visibility = View.GONE
            holder.tvAud.setCompoundDrawables(null, null, null, null)
        }
        prevDate = list[position].день_недели
        numOfEx = list[position].номерЗанятия
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDiscipline: TextView = view.findViewById(R.id.tvDiscipline)
        val tvTimeStart: TextView = view.findViewById(R.id.tvTimeStart)
        val tvTimeEnd: TextView = view.findViewById(R.id.tvTimeEnd)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val tvAud: TextView = view.findViewById(R.id.tvAud)
        val tvPrepod: TextView = view.findViewById(R.id.tvPrepod)
        val tvGroup: TextView = view.findViewById(R.id.tvGroup)
        val timeCl: ConstraintLayout = view.findViewById(R.id.timeColorCL)
        val header: CardView = view.findViewById(R.id.headerRaspCV)
        val tvDayRasp: TextView = view.findViewById(R.id.tvDayRasp)
        val tvDayDateRasp: TextView = view.findViewById(R.id.tvDayDateRasp)
    }
}
