// Stand-in for Realm (io.realm.Realm): a small working replacement. Objects are kept per class, in
// the order they were stored, and written as JSON (Gson) to one file, <files dir>/default.realm.json,
// on commitTransaction. An instance reads the file when made, at beginTransaction and at where()
// outside a transaction.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Object FILE_LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static File file;

    private JsonObject stored = new JsonObject();                      // as read from the file
    private final Map<String, List<RealmObject>> live = new HashMap<>(); // classes in use
    private boolean inTransaction;

    /** Remembers the app's files folder; call once before getDefaultInstance. */
    public static void init(Context context) {
        synchronized (FILE_LOCK) {
            file = new File(context.getFilesDir(), "default.realm.json");
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (FILE_LOCK) {
            if (file == null) throw new IllegalStateException("Call Realm.init(Context) first");
        }
        Realm realm = new Realm();
        realm.load();
        return realm;
    }

    private Realm() {
    }

    /** Starts a write; the objects are read again from the file first. */
    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("Already in a transaction");
        load();
        inTransaction = true;
    }

    /** Ends the write and saves every class to the file. */
    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        save();
    }

    /** Stores a copy of the object and returns the stored copy; the argument stays unmanaged. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        E copy = (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
        copy.realm = this;
        objectsOf(object.getClass()).add(copy);
        return copy;
    }

    /** A query; outside a transaction the objects are read again first, so they are current. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        if (!inTransaction) load();
        return new RealmQuery<>(this, clazz);
    }

    void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> objects = objectsOf(object.getClass());
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) {
                objects.remove(i);
                object.realm = null;
                return;
            }
        }
    }

    /** The stored objects of a class, made from the file's JSON on first use. */
    List<RealmObject> objectsOf(Class<?> clazz) {
        List<RealmObject> objects = live.get(clazz.getName());
        if (objects == null) {
            objects = new ArrayList<>();
            JsonElement array = stored.get(clazz.getName());
            if (array != null) {
                for (JsonElement element : array.getAsJsonArray()) {
                    RealmObject object = (RealmObject) GSON.fromJson(element, clazz);
                    object.realm = this;
                    objects.add(object);
                }
            }
            live.put(clazz.getName(), objects);
        }
        return objects;
    }

    private void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Not in a transaction");
    }

    private void load() {
        live.clear();
        stored = new JsonObject();
        synchronized (FILE_LOCK) {
            if (!file.exists()) return;
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                if (root != null && root.isJsonObject()) stored = root.getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Can't read " + file, e);
            }
        }
    }

    private void save() {
        for (Map.Entry<String, List<RealmObject>> entry : live.entrySet()) {
            JsonArray array = new JsonArray();
            for (RealmObject object : entry.getValue()) {
                array.add(GSON.toJsonTree(object));
            }
            stored.add(entry.getKey(), array);
        }
        synchronized (FILE_LOCK) {
            File temp = new File(file.getPath() + ".tmp");
            file.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
                GSON.toJson(stored, writer);
            } catch (IOException e) {
                throw new IllegalStateException("Can't write " + file, e);
            }
            if (!temp.renameTo(file)) {
                throw new IllegalStateException("Can't replace " + file);
            }
        }
    }
}
