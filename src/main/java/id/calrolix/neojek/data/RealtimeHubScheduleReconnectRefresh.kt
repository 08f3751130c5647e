/*
 * Suspends in RealtimeHub.refreshAndConnect and returns its result.
 */
package id.calrolix.neojek.data

internal suspend fun RealtimeHubScheduleReconnectRefresh() = RealtimeHub.refreshAndConnect()
