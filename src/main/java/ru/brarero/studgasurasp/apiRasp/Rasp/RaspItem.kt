/*
 * Wraps a schedule API response: payload, message text and numeric state.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

data class RaspItem(
    val data: Data,
    val msg: String,
    val state: Int
)
