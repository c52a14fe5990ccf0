/*
 * Builds a new Gson-decoding Retrofit instance on each call, so a base-URL property changed
 * between calls takes effect.
 */
package ru.brarero.studgasurasp.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The system property "rasp.url", when set, replaces the timetable server's base URL.
 */
object RetrofitClient {
    fun getClient(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("rasp.url", baseUrl))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
