/*
 * Builds the release-check Retrofit client anew per call and reads its own property, so it can
 * target a different server than timetables.
 */
package ru.brarero.studgasurasp.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The system property "git.url", when set, replaces the release server's base URL.
 */
object RetrofitClientGit {
    fun getClient(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("git.url", baseUrl))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
