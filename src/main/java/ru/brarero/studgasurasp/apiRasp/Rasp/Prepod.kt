/*
 * Holds a teacher's name as delivered by the schedule API.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

data class Prepod(
    val name: String
)
