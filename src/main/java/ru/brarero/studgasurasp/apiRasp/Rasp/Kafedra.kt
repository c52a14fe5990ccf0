/*
 * Carries only the name of the Kafedra referenced from a schedule's Info.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

data class Kafedra(
    val name: String
)
