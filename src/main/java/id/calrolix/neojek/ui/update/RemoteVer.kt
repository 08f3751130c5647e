package id.calrolix.neojek.ui.update

/** The server's update metadata: versionCode, versionName and the APK's address. */
data class RemoteVer(val code: Int, val name: String, val apkUrl: String)
