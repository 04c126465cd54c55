// Stand-in for Realm's RealmQuery: filters the in-memory store by exact field equality, because
// Realm's native core cannot load on this JVM.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matched = new ArrayList<>();
        for (E object : realm.storedObjects(clazz)) {
            if (matches(object)) {
                matched.add(object);
            }
        }
        return new RealmResults<>(realm, clazz, matched);
    }

    private boolean matches(E object) {
        for (int i = 0; i < fieldNames.size(); i++) {
            // An unknown field name throws only here, when a stored object is checked, so an empty
            // store never reports it; Realm rejects it already in equalTo.
            Object actual = Realm.readField(object, Realm.findField(clazz, fieldNames.get(i)));
            if (!Objects.equals(actual, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
