/*
 * Holds a response: a Data payload plus nullable state, message and time fields.
 */
package ru.brarero.studgasurasp

data class Years(var data: Data? = Data(),
                 var state: Int? = null,
                 var msg: String? = null,
                 var time: Int? = null)
