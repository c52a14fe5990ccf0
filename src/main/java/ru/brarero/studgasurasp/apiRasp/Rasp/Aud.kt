/*
 * Carries only the name of the Aud referenced from a schedule's Info.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

data class Aud(
    val name: String
)
