/*
 * Header of a schedule response, giving the selected group, Prepod, Aud and Kafedra plus week,
 * semester and date fields.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

data class Info(
    val aud: Aud,
    val curNumNed: Int,
    val curSem: Int,
    val curWeekNumber: Int,
    val date: Any,
    val dateUploadingRasp: String,
    val fixedInCache: Boolean,
    val group: Group,
    val kafedra: Kafedra,
    val lastDate: Any,
    val prepod: Prepod,
    val selectedNumNed: Int,
    val typesWeek: List<TypesWeek>,
    val year: String
)
