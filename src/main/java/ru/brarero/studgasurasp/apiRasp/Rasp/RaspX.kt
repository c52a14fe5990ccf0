/*
 * Holds one timetable entry as an immutable record, with generated equality and copy and no
 * behaviour of its own.
 */
package ru.brarero.studgasurasp.apiRasp.Rasp

/**
 * Dates and times are kept as unparsed strings, and several fields are typed Any, so they accept
 * any non-null value of any shape. All properties are non-nullable, so a null for any of them
 * fails construction.
 */
data class RaspX(
    val custom1: String,
    val аудитория: String,
    val вебинарЗапущен: Boolean,
    val группа: String,
    val дата: String,
    val датаНачала: String,
    val датаОкончания: String,
    val день: String,
    val день_недели: String,
    val деньНедели: Int,
    val дисциплина: String,
    val должность: Any,
    val замена: Boolean,
    val код: Int,
    val код_Семестра: Int,
    val кодВебинара: Any,
    val кодГруппы: Int,
    val кодПользователя: Any,
    val кодПреподавателя: Int,
    val кодыСтрок: List<Int>,
    val конец: String,
    val начало: String,
    val неделяНачала: Int,
    val неделяОкончания: Int,
    val номерЗанятия: Int,
    val номерПодгруппы: Int,
    val перерыв: Any,
    val показатьЖурнал: Boolean,
    val почта: String,
    val преподаватель: String,
    val созданиеВебинара: Boolean,
    val ссылка: Any,
    val тема: String,
    val типНедели: Int,
    val учебныйГод: String,
    val фиоПреподавателя: String,
    val часы: String,
    val элементЦиклРасписания: Boolean
)
