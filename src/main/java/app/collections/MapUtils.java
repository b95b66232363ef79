package app.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import base.Pair;
import checks.NullChecks;
import common.CollectionsBase;

public class MapUtils extends CollectionsBase {
    /**
     * The iterable must hold Pairs. A later pair with an equal first overwrites an
     * earlier one, as Map.put does.
     */
    public static final Map putAllTo(Iterable iterable, Map map) {
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static final Map toMap(Iterable iterable) {
        Map map;
        Collection collection = (Collection) iterable;
        int size = collection.size();
        // Empty input returns the shared EmptyMaps instance instead of allocating.
        if (size == 0) {
            return EmptyMaps.INSTANCE;
        }
        if (size != 1) {
            // LinkedHashMap keeps the input order of the pairs.
            map = new LinkedHashMap(CollectionsBase.mapCapacity(collection.size()));
            putAllTo(iterable, map);
        } else {
            // A single pair yields an immutable singleton map.
            Object item = iterable.iterator().next();
            NullChecks.checkNotNullParameter((Pair) item, "pair");
            map = Collections.singletonMap(((Pair) item).first, ((Pair) item).second);
            NullChecks.checkNotNullValue(map, "singletonMap(pair.first, pair.second)");
        }
        return map;
    }
}
