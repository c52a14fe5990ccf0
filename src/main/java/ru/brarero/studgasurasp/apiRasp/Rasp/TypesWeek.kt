/*
 * Describes a week type; shortName accepts any JSON value type.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

data class TypesWeek(
    val name: String,
    val shortName: Any,
    val typeWeekID: Int
)
