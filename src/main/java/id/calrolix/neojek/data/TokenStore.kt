package id.calrolix.neojek.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Top-level, so one delegate, and through it one store, serves the whole process. The store is
 * built on first use from the application context.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "neojek")

private val TOKEN = stringPreferencesKey("token")

/** The session token. Null or blank means signed out. */
class TokenStore(context: Context) {
    private val store = context.dataStore

    val tokenFlow: Flow<String?> = store.data.map { it[TOKEN] }

    /** Null clears the token. */
    suspend fun setToken(token: String?) {
        store.edit { if (token == null) it.remove(TOKEN) else it[TOKEN] = token }
    }

    suspend fun getToken(): String? = tokenFlow.first()
}
