/*
 * Holds two URL strings for one release asset; the snake_case names are kept as they stand.
 */
package ru.brarero.studgasurasp.apiGit.github

data class Asset(
    val browser_download_url: String,
    val url: String
)
