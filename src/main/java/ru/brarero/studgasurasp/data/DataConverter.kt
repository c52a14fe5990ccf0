/*
 * Converts timetable row lists to Gson JSON strings and back, so Room can keep a whole list in one
 * column.
 */
package ru.brarero.studgasurasp.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.brarero.studgasurasp.apiRasp.Rasp.RaspX

/**
 * Stores RaspData.raspData as a JSON string.
 */
class DataConverter {
    @TypeConverter
    fun fromRaspList(raspList: List<RaspX>): String = Gson().toJson(raspList)

    @TypeConverter
    fun toRaspList(json: String): List<RaspX> =
        Gson().fromJson(json, object : TypeToken<List<RaspX>>() {}.type)
}
