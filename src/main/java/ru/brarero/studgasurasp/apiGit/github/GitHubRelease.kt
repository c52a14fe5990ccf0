/*
 * Describes one release with its tag name, body text, asset list and the URL of its assets.
 */
package ru.brarero.studgasurasp.apiGit.github

data class GitHubRelease(
    val assets: List<Asset>,
    val assets_url: String,
    val body: String,
    val tag_name: String
)
