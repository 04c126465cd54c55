// Stand-in for Realm's Java API: a small in-memory store because Realm's native core cannot load
// on this JVM. One store serves the whole process; objects are kept per class as copies made by
// reflection, and transactions run at once on the caller's thread.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        synchronized (LOCK) {
            // Only whether a configuration is set matters here; unlike Realm, where the
            // configuration picks the database file, every configuration shares the one static
            // store.
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
            }
        }
        // A new instance on every call, unlike Realm, which hands back a cached, reference-counted
        // instance per thread.
        return new Realm();
    }

    /** Runs the transaction immediately on the calling thread, holding the store's lock. */
    public void executeTransactionAsync(Transaction transaction) {
        synchronized (LOCK) {
            // Unlike Realm, which runs the transaction on a background thread, this finishes
            // before returning; the lock is reentrant, so writes made inside it still proceed.
            transaction.execute(this);
        }
    }

    /** Stores a copy of the object, replacing a stored object with an equal primary key. */
    public <E> E copyToRealmOrUpdate(E object) {
        E copy = copyOf(object);
        synchronized (LOCK) {
            List<Object> objects = STORE.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
            Field key = primaryKeyField(object.getClass());
            if (key != null) {
                Object keyValue = readField(copy, key);
                for (int i = 0; i < objects.size(); i++) {
                    if (Objects.equals(readField(objects.get(i), key), keyValue)) {
                        objects.set(i, copy);
                        return copy;
                    }
                }
            }
            // A class with no @PrimaryKey field is simply appended here, where Realm throws
            // IllegalArgumentException; no open transaction is required either.
            objects.add(copy);
        }
        return copy;
    }

    /** An instance holds nothing of its own here; the process-wide store stays. */
    public void close() {
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Returns detached copies that later changes to the store do not affect. */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (LOCK) {
            for (E object : objects) {
                copies.add(copyOf(object));
            }
        }
        return copies;
    }

    <E> List<E> storedObjects(Class<E> clazz) {
        List<E> result = new ArrayList<>();
        synchronized (LOCK) {
            List<Object> objects = STORE.get(clazz);
            if (objects != null) {
                for (Object object : objects) {
                    result.add(clazz.cast(object));
                }
            }
        }
        return result;
    }

    void deleteStored(Class<?> clazz, List<?> toDelete) {
        Map<Object, Boolean> doomed = new IdentityHashMap<>();
        for (Object object : toDelete) {
            doomed.put(object, Boolean.TRUE);
        }
        synchronized (LOCK) {
            List<Object> objects = STORE.get(clazz);
            if (objects != null) {
                objects.removeIf(doomed::containsKey);
            }
        }
    }

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException ignored) {
                // Try the superclass.
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getName());
    }

    static Object readField(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : instanceFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> instanceFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = constructor.newInstance();
            for (Field field : instanceFields(clazz)) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + clazz.getName(), e);
        }
    }
}
