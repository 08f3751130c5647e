/*
 * Delegates straight to RealtimeHub.refreshAndConnect, adding no logic.
 */
package id.calrolix.neojek.data

internal suspend fun RealtimeHubStartRefresh() = RealtimeHub.refreshAndConnect()
