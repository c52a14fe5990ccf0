/*
 * Robolectric tests of the DAO on the application's database. Favorites list in insertion order
 * and are deleted by their generated row id. Cached timetable rows come back equal after the JSON
 * converter and are found only when both id and type match.
 */
package ru.brarero.studgasurasp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brarero.studgasurasp.data.AppDatabase
import ru.brarero.studgasurasp.data.FavoritesData
import ru.brarero.studgasurasp.data.RaspData

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).raspDataDao

    @Test
    fun favoritesAreStoredListedAndDeletedById() {
        // Id 0 lets Room assign the key, which the delete below reads back from the stored rows.
        dao.insertFavoritesData(FavoritesData(0, "group", 11, "ИС-21"))
        dao.insertFavoritesData(FavoritesData(0, "teacher", 7, "Иванов И. И."))
        val stored = dao.getFavoritesData()
        assertEquals(listOf(11, 7), stored.map { it.apiId })

        dao.deleteFavorite(stored[0].id)
        assertEquals(listOf("Иванов И. И."), dao.getFavoritesData().map { it.name })
    }

    @Test
    fun timetableCacheKeepsRowsThroughTheConverter() {
        val rows = listOf(Rows.lesson("2026-12-14T00:00:00", "лек Математика"), Rows.lesson("2026-12-15T00:00:00", "пр. Физика"))
        dao.insertRaspData(RaspData(0, "group", 11, rows, "14.12.2026"))

        val cached = dao.getRaspData(11, "group")!!
        assertEquals(rows, cached.raspData)
        assertEquals("14.12.2026", cached.dateString)
        // The same id under another type misses, so group 11 and teacher 11 never share a cache
        // entry.
        assertNull(dao.getRaspData(12, "group"))
        assertNull(dao.getRaspData(11, "teacher"))

        dao.deleteAllRasp()
        assertNull(dao.getRaspData(11, "group"))
    }
}
