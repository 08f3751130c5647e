/*
 * Packs a deferred InAppUpdateKt action into a Runnable. The kind field picks the action, and
 * first and second are untyped slots whose meaning depends on kind.
 */
package id.calrolix.neojek.ui.update;

import android.content.Context;

import k1.g1;

import m9.c_2;

public final class UpdateRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final Object first;
    public final Object second;

    public UpdateRunnable(Context context, Object first, Object second, int kind) {
        this.kind = kind;
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind 0: tampilkan pembaruan dari server; lainnya: unduh lalu pasang
        switch (this.kind) {
            // The casts happen only in run, so a kind that doesn't match its arguments fails here
            // with ClassCastException, not at construction. Kind 0 needs RemoteVer and g1; any
            // other kind needs c_2 and String.
            case 0:
                InAppUpdateKt.promptServerUpdate(this.context, (RemoteVer) this.first, (g1) this.second);
                return;
            default:
                InAppUpdateKt.runDownloadAndInstall(this.context, (c_2) this.first, (String) this.second);
                return;
        }
    }
}
