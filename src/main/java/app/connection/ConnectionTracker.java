/*
 * Process-wide singleton that binds and unbinds Android services and keeps a registry of the
 * ServiceConnection objects it has bound. bind forwards to bindWithExecutor. When the intent names
 * a component, bindWithExecutor refuses a package in the stopped state. It records each connection
 * other than zzt ones, binds with or without an executor depending on API level, and drops the
 * record if binding fails or throws. unbind uses the registry to choose its path, removes the
 * record afterwards, and ignores the three unbind exception types on both paths.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.wrappers.Wrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built tracker to
     * other threads.
     */
    public static volatile ConnectionTracker instance = null;

    public static final Object LOCK = new Object();

    /**
     * Maps each registered connection to itself; unbind passes the stored value to unbindService.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections;

    public ConnectionTracker() {
        connections = new ConcurrentHashMap<>();
    }

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // This second check under the lock stops two threads that both saw null from
                // creating two trackers.
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    public final boolean bind(Context context, Intent intent, ServiceConnection connection, int flags) {
        // The context's class name becomes the caller tag in duplicate warnings; with a null
        // executor, the plain bindService overload is used.
        return bindWithExecutor(context, context.getClass().getName(), intent, connection, flags, null);
    }

    public final boolean bindWithExecutor(Context context, String callerTag, Intent intent, ServiceConnection connection, int flags, Executor executor) {

        ComponentName componentName = intent.getComponent();

        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Looked up with flags 0; a package that is not installed throws
                // NameNotFoundException, which is caught below.
                ApplicationInfo applicationInfo =
                        Wrappers.packageManager(context).getApplicationInfo(packageName, 0);

                        int applicationFlags = applicationInfo.flags;

                // FLAG_STOPPED marks a package in the stopped state
                if ((applicationFlags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // Unknown package: binding is still attempted
            }
        }

        // Connections of type zzt skip the registry and are bound directly.
        if (!(connection instanceof zzt)) {

            // putIfAbsent returns the earlier value, so a non-null result means an equal
            // connection is already registered.
            ServiceConnection serviceConnection = connections.putIfAbsent(connection, connection);

            // The warning fires only when an equal but distinct object is registered; binding the
            // very same object again passes silently.
            if (serviceConnection != null && connection != serviceConnection) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                        connection, callerTag, intent.getAction()));
            }
            boolean isBound;

            try {
                // On API 29+ the binding goes through the given executor when one is supplied
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
                    isBound = context.bindService(intent, flags, executor, connection);

                } else {
                    isBound = context.bindService(intent, connection, flags);

                }
            } catch (Throwable e) {
                // The entry is removed before rethrowing, so a bind that throws leaves nothing for
                // unbind to act on.
                connections.remove(connection, connection);
                throw e;
            }
            // When bindService returns false the entry is removed and false is returned; past this
            // check isBound is true.
            if (!isBound) {
                connections.remove(connection, connection);
                return false;
            }
            return isBound;

        }

        // zzt connections reach here and bind with the same API-level choice, but are never
        // recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
            return context.bindService(intent, flags, executor, connection);
        } else {
            return context.bindService(intent, connection, flags);
        }
    }

    public final void unbind(Context context, ServiceConnection connection) {
        // Connections that are zzt, or that were never registered, are unbound as given.
        if ((connection instanceof zzt || !connections.containsKey(connection))) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                // Failures while unbinding are ignored
            }
        } else {
            try {
                // The stored value is the connection itself, so the same object is unbound.
                ServiceConnection wrapper = connections.get(connection);
                try {
                    context.unbindService(wrapper);

                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    throw e;

                } finally {
                    // finally forgets the connection even when unbindService throws; the rethrown
                    // exception is then swallowed by the outer catch.
                    connections.remove(connection);

                }

                return;
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        }
    }
}
