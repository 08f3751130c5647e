/*
 * Application subclass that publishes itself as a process-wide singleton and owns one token store.
 * onCreate sets the static instance, creates the token store and ensures the order notification
 * channel. getInstance and getTokenStore throw an uninitialized-property exception if called
 * before onCreate has run.
 */
package id.calrolix.neojek;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import id.calrolix.neojek.data.NjFirebaseMessagingService;
import id.calrolix.neojek.data.TokenStore;

public final class NeoJekApp extends Application {
    public static final Companion Companion = new Companion();
    public static NeoJekApp instance;
    private TokenStore tokenStore;

    public static final class Companion {
        private Companion() {
        }

        public final NeoJekApp getInstance() {
            NeoJekApp neoJekApp = NeoJekApp.instance;
            if (neoJekApp != null) {
                return neoJekApp;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            // Never reached, since the call above always throws; it ends the method without a
            // return value.
            throw null;
        }
    }

    public static NeoJekApp getInstance() {
        return Companion.getInstance();
    }

    public final TokenStore getTokenStore() {
        TokenStore tokenStore = this.tokenStore;
        if (tokenStore != null) {
            return tokenStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the token store and channel are created, so code they run can
        // already call getInstance.
        instance = this;
        this.tokenStore = new TokenStore(this);
        NjFirebaseMessagingService.Companion.ensureOrderChannel(this);
    }
}
