/*
 * Bundles everything a map setup needs: the map state, the Android context, the marker list and
 * three g1 callbacks.
 */
package id.calrolix.neojek.ui.map;

import android.content.Context;

import java.util.List;

import k1.g1;

import x9.z_2;

import z6.a_2;

public final class NjMapParams
{
    public final z_2 mapState;
    public final Context context;
    public final List markers;

    public final g1 onMarkerClick;

    public final g1 onCameraMove;

    public final g1 onMapReady;

    public NjMapParams(z_2 mapState, Context context, List markers, g1 onMarkerClick, g1 onCameraMove, g1 onMapReady)
    {
        this.mapState = mapState;
        this.context = context;
        this.markers = markers;
        this.onMarkerClick = onMarkerClick;
        this.onCameraMove = onCameraMove;
        this.onMapReady = onMapReady;
    }

    /**
     * Each event passes every stored field unchanged to NjMapKt$NjMap$2.runMapSetup, so one
     * instance can serve many events without rebuilding its arguments.
     */
    public final void dispatchEvent(a_2 event)
    {
        NjMapKt$NjMap$2.runMapSetup(mapState, context, markers, onMarkerClick, onCameraMove, onMapReady, event);
    }
}
