/*
 * Builds Retrofit service interfaces for the university schedule site and the GitHub API from
 * fixed base URLs.
 */
package ru.brarero.studgasurasp.common

import ru.brarero.studgasurasp.apiGit.ApiGitRequests
import ru.brarero.studgasurasp.apiRasp.ApiRequests
import ru.brarero.studgasurasp.retrofit.RetrofitClient
import ru.brarero.studgasurasp.retrofit.RetrofitClientGit

object Common {
    private const val BASE_URL = "https://stud.gasu.ru/"
    /**
     * Each read of this property calls getClient and create again instead of holding one service.
     */
    val retrofitService: ApiRequests
        get() = RetrofitClient.getClient(BASE_URL).create(ApiRequests::class.java)

    private const val GIT_URL = "https://api.github.com/"
    val retrofitServiceGit: ApiGitRequests
        get() = RetrofitClientGit.getClient(GIT_URL).create(ApiGitRequests::class.java)
}
