/*
 * Callback receiving the favorites entry whose delete button was pressed.
 */
package ru.brarero.studgasurasp.interfaces

import ru.brarero.studgasurasp.data.FavoritesData

interface FavorDelButtonClickListener {
    fun favorDelButtonListener(data: FavoritesData)
}
