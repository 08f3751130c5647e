/*
 * Calls RealtimeHub.refreshAndConnect and suspends until it finishes.
 */
package id.calrolix.neojek.data

internal suspend fun RealtimeHubStartDelayedRefresh() {
    RealtimeHub.refreshAndConnect()
}
