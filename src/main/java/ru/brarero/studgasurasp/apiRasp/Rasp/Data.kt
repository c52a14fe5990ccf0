/*
 * Pairs a schedule's Info with its RaspX entries and a cyclical-schedule flag.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

data class Data(
    val info: Info,
    val isCyclicalSchedule: Boolean,
    val rasp: List<RaspX>
)
