/*
 * Room table row for a saved favorite: its kind, API id and display name.
 */
package ru.brarero.studgasurasp.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class FavoritesData(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "api_id") val apiId: Int,
    @ColumnInfo(name = "name") val name: String
)
