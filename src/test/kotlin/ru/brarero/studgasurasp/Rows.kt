package ru.brarero.studgasurasp

import ru.brarero.studgasurasp.apiRasp.Rasp.RaspX

/** Builds timetable rows for tests. */
object Rows {
    fun lesson(date: String, discipline: String, semester: Int = 1) = RaspX(
        "", "ауд. 101", false, "ИС-21", date, "", "", "Понедельник", "Понедельник", 1, discipline, "", false,
        date.hashCode(), semester, "", 11, "", 7, listOf(), "10:00", "08:30", 0, 0, 1, 0, "", false, "",
        "Иванов И. И.", false, "", "", 0, "2026-2027", "Иванов Иван Иванович", "", false
    )
}
