/*
 * Wraps a list of Data entries with a message string and an integer state.
 */
package ru.brarero.studgasurasp.apiRasp

data class Filters(
    val data: List<Data>,
    val msg: String,
    val state: Int
)
