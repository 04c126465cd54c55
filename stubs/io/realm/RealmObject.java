// Stand-in for Realm's RealmObject base class: a plain superclass for stored model classes,
// because Realm's native core cannot load on this JVM.
package io.realm;

public abstract class RealmObject {

    public RealmObject() {
    }
}
