/*
 * Runs the initializers listed in a metadata Bundle, creating each one's dependencies first and
 * each class at most once per instance. discover gathers the classes whose value equals the
 * startup string resource and that implement Initializer. It then passes each class to
 * doInitialize with a shared set of classes still in progress. doInitialize uses that set to
 * detect cycles, caches each result in initialized, and wraps failures in StartupException.
 * getInstance gives one process-wide instance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.appatsi.safeharborvpn.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tracing.TraceState;

public final class AppInitializer {
    public static final Object lock = new Object();

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance.
     */
    public static volatile AppInitializer instance;

    public final Context context;

    public final HashSet discovered;

    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Storing the application context rather than the one passed in avoids holding a
        // short-lived context such as an Activity.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // The second null check under the lock stops two threads that both saw null from each
        // creating an instance; the context passed on later calls is ignored.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discover(Bundle meta) {
        String providerValue = this.context.getString(R.string.androidx_startup);
        // A null Bundle does nothing.
        if (meta != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : meta.keySet()) {
                    String value = meta.getString(key, null);
                    // Only keys whose string value equals the resource string are read as class
                    // names; values of other types come back as the null default and are skipped.
                    if (providerValue.equals(value)) {
                        Class clazz = Class.forName(key);
                        // Classes that do not implement Initializer are skipped silently, while a
                        // name that cannot be loaded aborts discovery with StartupException.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            this.discovered.add(clazz);
                        }
                    }
                }
                // Initialization starts only after every key is read, so discovered already holds
                // the full set.
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    doInitialize((Class) it.next(), initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    public final Object doInitialize(Class itemClass, HashSet initializing) {
        String full;
        boolean tracing = TraceState.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(itemClass.getSimpleName());
            }
            // A class that is already in progress means a chain led back to it. For example, if A
            // needs B and B needs A, starting A adds A, B then asks for A, and this throws.
            if (initializing.contains(itemClass)) {
                Object[] args = new Object[1];
                args[0] = itemClass.getName();
                full = String.format("Cannot initialize %s. Cycle detected.", args);
                throw new IllegalStateException(full);
            }
            Object result;
            // Finished classes come from the cache, so a dependency shared by several initializers
            // is created once.
            if (!initialized.containsKey(itemClass)) {
                initializing.add(itemClass);

                try {
                    // Requires an accessible no-argument constructor; otherwise reflection throws
                    // and the error is wrapped below.
                    Initializer initIns = (Initializer) itemClass.getDeclaredConstructor().newInstance();
                    List dependList = initIns.dependencies();
                    if (!dependList.isEmpty()) {
                        Iterator it = dependList.iterator();
                        while (it.hasNext()) {
                            Class clazz = (Class) it.next();
                            if (!initialized.containsKey(clazz)) {
                                this.doInitialize(clazz, initializing);
                            }
                        }
                    }
                    result = initIns.create(this.context);
                    // The class leaves the in-progress set only on success, after create has run
                    // with all its dependencies already cached.
                    initializing.remove(itemClass);
                    this.initialized.put(itemClass, result);
                } catch (Throwable exception) {
                    // Every failure is wrapped, including a cycle found in a nested call, so
                    // nested failures arrive as a StartupException inside another
                    // StartupException.
                    throw new StartupException(exception);
                }
            } else {
                result = this.initialized.get(itemClass);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
