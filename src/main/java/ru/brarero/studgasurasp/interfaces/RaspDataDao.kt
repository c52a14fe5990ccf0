/*
 * Room queries over two tables: favorites, which are listed, added and removed by their row id,
 * and cached timetables, which are looked up by api id and type together.
 */
package ru.brarero.studgasurasp.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.brarero.studgasurasp.data.FavoritesData
import ru.brarero.studgasurasp.data.RaspData

@Dao
interface RaspDataDao {
    @Query("SELECT * FROM favorites")
    fun getFavoritesData(): List<FavoritesData>

    @Insert
    fun insertFavoritesData(favoritesData: FavoritesData)

    /**
     * Matches the generated row id, not the api id stored in the entry.
     */
    @Query("DELETE FROM favorites WHERE id = :id")
    fun deleteFavorite(id: Int)

    /**
     * The cached timetable of the given group, teacher or room id and type, or null when none is
     * stored.
     */
    @Query("SELECT * FROM rasp_data WHERE type_id = :typeId AND type = :type")
    fun getRaspData(typeId: Int, type: String): RaspData?

    @Insert
    fun insertRaspData(raspData: RaspData)

    /**
     * Clears every cached timetable of every type, not one entry.
     */
    @Query("DELETE FROM rasp_data")
    fun deleteAllRasp()
}
