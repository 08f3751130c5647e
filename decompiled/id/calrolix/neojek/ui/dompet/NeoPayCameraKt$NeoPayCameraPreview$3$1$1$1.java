/*
 * Receives the barcode results for one camera frame and turns the first result into trimmed text.
 * It then hands that text to the latest QR callback held in the shared State, at most once per
 * arming of the shared consumed flag. The consumed flag is the same AtomicBoolean the frame
 * analyzer checks before scanning, so a frame already in flight cannot deliver a second value.
 */
package id.calrolix.neojek.ui.dompet;

import barcode.BarcodeEntry;

import base.Unit;

import collections.CollectionsKt;

import content.BarcodeContent;

import functions.Function1;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lambdas.Lambda;

import results.BarcodeResult;

import runtime.State;

import text.StringsKt;

import vision.codec.BarcodeParcel;
import vision.RawBarcodeParcel;

final class NeoPayCameraKt$NeoPayCameraPreview$3$1$1$1 extends Lambda implements Function1 {
    final AtomicBoolean $consumed;
    final State $onQrState;

    public NeoPayCameraKt$NeoPayCameraPreview$3$1$1$1(AtomicBoolean consumed, State onQrState) {
        super(1);
        $consumed = consumed;
        $onQrState = onQrState;
    }

    @Override
    public Object invoke(Object o) {
        invoke((List) o);
        return Unit.INSTANCE;
    }

    public final void invoke(List<BarcodeResult> list) {
        // An empty list yields null here and ends as an empty string, so nothing is delivered.
        BarcodeResult first = (BarcodeResult) CollectionsKt.firstOrNull(list);
        String value;
        if (first != null) {
            BarcodeEntry entry = (BarcodeEntry) first.entry;
            int kind = entry.kind;
            BarcodeContent content = entry.content;
            String rawValue;
            // The content type is chosen by kind: kind 0 is read as a BarcodeParcel, any other
            // kind as a RawBarcodeParcel.
            switch (kind) {
                case 0:
                    rawValue = ((BarcodeParcel) content).rawValue;
                    break;
                default:
                    rawValue = ((RawBarcodeParcel) content).rawValue;
                    break;
            }
            if (rawValue != null) {
                // Surrounding whitespace is removed, e.g. "  neopay|0812345678  " becomes
                // "neopay|0812345678".
                value = StringsKt.trim(rawValue).toString();
            } else {
                value = null;
            }
        } else {
            value = null;
        }
        if (value == null) {
            value = "";
        }
        // Only the first non-empty result is delivered until scanning is re-armed
        if (value.length() > 0 && $consumed.compareAndSet(false, true)) {
            ((Function1) $onQrState.getValue()).invoke(value);
        }
    }
}
