/*
 * Retrofit endpoint fetching the repository's latest release as a GitHubRelease.
 */
package ru.brarero.studgasurasp.apiGit

import retrofit2.Call
import retrofit2.http.GET
import ru.brarero.studgasurasp.apiGit.github.GitHubRelease

interface ApiGitRequests {
    @GET("repos/brarero/studgasurasp/releases/latest")
    fun getReleases(): Call<GitHubRelease>
}
