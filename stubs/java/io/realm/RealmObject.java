// Stand-in for Realm's RealmObject: the base class of stored objects. Their fields are stored as
// JSON by the stand-in Realm; the realm field is not stored.
package io.realm;

public abstract class RealmObject {

    /** The Realm holding this object, once stored. */
    transient Realm realm;
}
