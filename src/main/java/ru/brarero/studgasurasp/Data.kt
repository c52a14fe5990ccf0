/*
 * Holds a mutable list of year strings, empty by default.
 */
package ru.brarero.studgasurasp

data class Data(
    var years: ArrayList<String> = ArrayList()
)
