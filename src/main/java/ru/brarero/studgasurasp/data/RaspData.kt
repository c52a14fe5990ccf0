/*
 * Room table row caching one schedule for a given type and id, with a date string.
 */
package ru.brarero.studgasurasp.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.brarero.studgasurasp.apiRasp.Rasp.RaspX

@Entity(tableName = "rasp_data")
data class RaspData(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "type_id") val typeId: Int,
    @ColumnInfo(name = "rasp_data") val raspData: List<RaspX>,
    @ColumnInfo(name = "date") val dateString: String
)
