// Stand-in for Realm's RealmQuery: equality filters on fields, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only String values; Realm's RealmQuery has equalTo overloads for other field types too.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(findField(clazz, fieldName));
        values.add(value);
        return this;
    }

    /** Matching objects in the order they were stored. */
    public RealmResults<E> findAll() {
        // A snapshot: unlike Realm's live, auto-updating results, this list doesn't change when
        // the stored objects do.
        RealmResults<E> results = new RealmResults<>(realm);
        for (RealmObject object : realm.objectsOf(clazz)) {
            if (matches(object)) results.add(clazz.cast(object));
        }
        return results;
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(RealmObject object) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                Object actual = fields.get(i).get(object);
                Object wanted = values.get(i);
                if (actual == null ? wanted != null : !actual.equals(wanted)) return false;
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + type.getName());
    }
}
