// Stand-in for Realm's RealmResults: a list of query results that can delete them from the Realm.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final transient Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /** Deletes these objects from the Realm; call inside a transaction. */
    public boolean deleteAllFromRealm() {
        for (E object : this) {
            realm.delete(object);
        }
        boolean changed = !isEmpty();
        clear();
        return changed;
    }
}
