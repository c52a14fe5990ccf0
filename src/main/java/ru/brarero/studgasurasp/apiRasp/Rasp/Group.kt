/*
 * Names a group; groupID is typed Any, so callers must check its runtime type before use.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

data class Group(
    val groupID: Any,
    val name: String
)
