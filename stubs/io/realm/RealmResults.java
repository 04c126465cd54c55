// Stand-in for Realm's RealmResults: a read-only list of the stored objects a query matched,
// because Realm's native core cannot load on this JVM. It does not update itself after later
// writes.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes exactly these objects from the store and empties this list. */
    public boolean deleteAllFromRealm() {
        boolean hadObjects = !objects.isEmpty();
        // No write transaction is needed here; Realm throws outside one.
        realm.deleteStored(clazz, objects);
        objects.clear();
        return hadObjects;
    }
}
