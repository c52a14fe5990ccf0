package ru.brarero.studgasurasp.apiRasp

/**
 * One group, teacher or auditorium of the list requests.
 */
data class Data(
    val id: Int,
    val name: String
)
