/*
 * A function with two uses, chosen by kind. Kind 0 looks a String key up in map and, when the
 * value is a List, gives its first 120 elements as a sequence. A null map, a missing key or a non-list
 * value yields the empty sequence. Other kinds check a capture against every map entry and return true only
 * when all pass, so an empty map always matches.
 */
package app.bridge;

import android.hardware.camera2.CaptureResult;

import kotlin.jvm.functions.Function1;
import t.p_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

public final class CaptureResultFilter implements Function1 {

    public final int kind;
    public final Map map;

    public CaptureResultFilter(Map map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String key = (String) obj;
                Map map = this.map;
                Object payload = map != null ? map.get(key) : null;
                List list = payload instanceof List ? (List) payload : null;
                return list != null ? SequencesKt.take(CollectionsKt.asSequence(list), 120) : SequencesKt.emptySequence();
            }
            default: {
                p_2 capture = (p_2) obj;
                boolean found = true;
                // The loop stops at the first entry that fails.
                Iterator iterator = this.map.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) iterator.next();
                    CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                    List list = (List) entry.getValue();
                    // Every expected key must hold one of its allowed values
                    if (!CollectionsKt.contains(list, capture.U.get(key))) {
                        found = false;
                        break;
                    }
                }
                return found;
            }
        }
    }
}
