/*
 * Callback receiving the tapped search result and its type string.
 */
package ru.brarero.studgasurasp.interfaces

import ru.brarero.studgasurasp.apiRasp.Data

interface FilterCellClickListener {
    fun filterCellClickListener(data: Data, type: String)
}
