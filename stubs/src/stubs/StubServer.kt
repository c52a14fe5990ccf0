// Stand-in for the university timetable API and the GitHub release API, for tests and the start command; stubs/data/*.json are its data.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object StubServer {
    private val gson = Gson()
    private val days = "Понедельник Вторник Среда Четверг Пятница Суббота Воскресенье".split(" ")
    private val times = "08:30 10:00 10:10 11:40 12:00 13:30 13:40 15:10 15:20 16:50 17:00 18:30".split(" ")
    private val params = listOf("idGroup", "idTeacher", "idAudLine")
    private val kinds = listOf("Group", "Teacher", "Aud")
    private fun keys(s: String, v: Any) = s.split(" ").associateWith { v }
    private val blank = keys("custom1 датаНачала датаОкончания день почта тема часы", "") +
        keys("неделяНачала неделяОкончания номерПодгруппы типНедели", 0) +
        keys("вебинарЗапущен замена показатьЖурнал созданиеВебинара элементЦиклРасписания", false)

    fun start(port: Int = 0, dataDir: File = File("stubs/data")): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { reply(it, dataDir) }
            start()
        }

    private fun reply(ex: HttpExchange, dir: File) {
        fun err(m: String) = mapOf("msg" to m, "state" to 0)
        val (code, body) = try {
            answer(ex, dir)?.let { 200 to it } ?: (404 to err("not found"))
        } catch (e: Exception) {
            400 to err(e.toString())
        }
        val out = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun answer(ex: HttpExchange, dir: File): Any? {
        fun read(f: String) = gson.fromJson(File(dir, f).readText(), JsonElement::class.java)
        val path = ex.requestURI.path
        val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it != "" }.associate {
            val kv = it.split("=", limit = 2).map { s -> URLDecoder.decode(s, "UTF-8") }
            kv[0] to kv.getOrElse(1) { "" }
        }
        if (ex.requestMethod != "GET") return null
        // Any path ending in /releases/latest gets the same release.json, whatever owner and
        // repository it names. GitHub returns that repository's own latest release, or 404.
        if (path.endsWith("/releases/latest")) return read("release.json")
        val lists = read("lists.json").asJsonObject
        val years = lists.keySet().sorted()
        fun list(y: String, k: String) = (lists.getAsJsonObject(y)?.getAsJsonArray(k) ?: JsonArray()).map { it.asJsonArray }
        fun name(y: String, k: String, id: Int) = list(y, k).firstOrNull { it[0].asInt == id }?.get(1)?.asString ?: ""
        val kind = path.removePrefix("/api/rasp").removeSuffix("list")
        if (path == "/api/Rasp/ListYears") return mapOf("data" to mapOf("years" to years), "state" to 1, "msg" to "", "time" to 0)
        if (path.startsWith("/api/rasp") && kind in kinds) return mapOf("msg" to "", "state" to 1,
            "data" to list(q["year"] ?: "", kind).map { mapOf("id" to it[0].asInt, "name" to it[1].asString) })
        if (path != "/api/Rasp") return null
        // The rows of one group, teacher or room; a date limits them to its Monday-to-Sunday week.
        val i = params.indexOfFirst { it in q }
        val id = q.getValue(params[i]).toInt()
        val sdate = q["sdate"] ?: ""
        val mon = if (sdate == "") null else LocalDate.parse(sdate, DateTimeFormatter.ofPattern("dd.MM.yyyy")).with(DayOfWeek.MONDAY)
        val lessons = read("lessons.json").asJsonObject
        val rows = lessons.keySet().sorted().flatMap { y -> lessons.getAsJsonArray(y).map { y to it.asJsonArray } }
            .mapIndexedNotNull { n, (y, r) ->
                val d = LocalDate.parse(r[0].asString)
                val no = r[1].asInt
                val fio = name(y, "Teacher", r[3].asInt)
                val f = fio.split(" ")
                if (r[2 + i].asInt != id || mon != null && d !in mon..mon.plusDays(6)) null else blank + mapOf(
                    "аудитория" to name(y, "Aud", r[4].asInt), "группа" to name(y, "Group", r[2].asInt),
                    "дата" to "${d}T00:00:00", "день_недели" to days[d.dayOfWeek.value - 1], "деньНедели" to d.dayOfWeek.value,
                    "дисциплина" to r[6].asString, "код" to n + 1, "код_Семестра" to r[5].asInt, "кодГруппы" to r[2].asInt,
                    "кодПреподавателя" to r[3].asInt, "кодыСтрок" to listOf<Int>(), "начало" to times[2 * no - 2],
                    "конец" to times[2 * no - 1], "номерЗанятия" to no, "учебныйГод" to y, "фиоПреподавателя" to fio,
                    "преподаватель" to f[0] + " " + f.drop(1).joinToString("") { it.take(1) + "." })
            }.sortedWith(compareBy({ it["дата"] as String }, { it["номерЗанятия"] as Int }))
        val own = years.reversed().map { name(it, kinds[i], id) }.firstOrNull { it != "" } ?: ""
        val info = keys("aud group kafedra prepod", mapOf("name" to "")) + (listOf("group", "prepod", "aud")[i] to mapOf("name" to own)) +
            keys("curNumNed curSem curWeekNumber selectedNumNed", 0) + mapOf("date" to sdate, "dateUploadingRasp" to "",
            "fixedInCache" to false, "typesWeek" to listOf<Any>(), "year" to (rows.firstOrNull()?.get("учебныйГод") ?: years.lastOrNull() ?: ""))
        return mapOf("data" to mapOf("info" to info, "isCyclicalSchedule" to false, "rasp" to rows), "msg" to "", "state" to 1)
    }
}
