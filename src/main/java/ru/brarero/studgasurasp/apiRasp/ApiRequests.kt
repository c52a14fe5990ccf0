/*
 * Retrofit interface for the schedule API, with one schedule query and four list queries; every
 * list query except ListYears takes a year string.
 */
package ru.brarero.studgasurasp.apiRasp

import java.util.HashMap

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

import ru.brarero.studgasurasp.Years
import ru.brarero.studgasurasp.apiRasp.Rasp.RaspItem

interface ApiRequests {
    @GET("api/Rasp")
    fun getRasp(
        @QueryMap params: HashMap<String, Int>,
        @Query("sdate") date: String
    ): Call<RaspItem>

    @GET("api/raspGrouplist")
    fun getGroups(
        @Query("year") years: String
    ): Call<Filters>

    /**
     * Suspend methods must be called from a coroutine, while getRasp and getGroups return a Call
     * that the caller must execute or enqueue.
     */
    @GET("api/raspTeacherlist")
    suspend fun getTeachers(
        @Query("year") years: String
    ): Response<Filters>

    @GET("api/Rasp/ListYears")
    suspend fun getYears(
    ): Response<Years>

    @GET("api/raspAudlist")
    suspend fun getAuds(
        @Query("year") years: String
    ): Response<Filters>
}
