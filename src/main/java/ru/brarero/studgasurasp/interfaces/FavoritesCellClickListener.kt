/*
 * Callback receiving the favorites entry whose row was tapped.
 */
package ru.brarero.studgasurasp.interfaces

import ru.brarero.studgasurasp.data.FavoritesData

interface FavoritesCellClickListener {
    fun favoritesCellClickListener(data: FavoritesData)
}
