package id.calrolix.neojek;

import android.app.Application;

import checks.Checks;

import id.calrolix.neojek.data.NjFirebaseMessagingService;
import id.calrolix.neojek.data.TokenStore;

import jvmsupport.ConstructorMarker;

public final class NeoJekApp extends Application {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Set in onCreate. Until then, getInstance throws instead of returning null.
     */
    private static NeoJekApp instance;
    private TokenStore tokenStore;

    public static final class Companion {
        private Companion() {
        }

        public final NeoJekApp getInstance() {
            NeoJekApp neoJekApp = NeoJekApp.instance;
            if (neoJekApp != null) {
                return neoJekApp;
            }
            // Reading before onCreate fails here rather than handing out null.
            Checks.throwUninitialized("instance");
            throw null;
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public final TokenStore getTokenStore() {
        TokenStore tokenStore = this.tokenStore;
        if (tokenStore != null) {
            return tokenStore;
        }
        Checks.throwUninitialized("tokenStore");
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the token store and the channel setup below can already reach
        // getInstance.
        instance = this;
        this.tokenStore = new TokenStore(this);
        NjFirebaseMessagingService.Companion.ensureOrderChannel(this);
    }
}
