/*
 * Keeps a single process-wide list of Profile objects plus change callbacks that Kotlin callers
 * register and remove. listAsync hands out a copy of the list through a future that has already
 * run, so callers that expect asynchronous loading still get an immediate result.
 */
package com.melmevik.singbox.database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Profiles kept in memory for the process. The sing-box configuration itself travels through
 * CacheBean and no profile is added, so the list stays empty and the registered callbacks, which
 * follow changes of the list, are not called.
 */
public class ProfileManager {
    public static final ProfileManager INSTANCE = new ProfileManager();

    /**
     * Copy-on-write lists let threads read while others add or remove.
     */
    private final List<Profile> profiles = new CopyOnWriteArrayList<>();
    private final List<Function0<Unit>> callbacks = new CopyOnWriteArrayList<>();

    private ProfileManager() {
    }

    public void registerCallback(Function0<Unit> callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Function0<Unit> callback) {
        callbacks.remove(callback);
    }

    /**
     * The list is in memory, so the returned future is already done.
     */
    public Future<List<Profile>> listAsync() {
        FutureTask<List<Profile>> task = new FutureTask<>(new Callable<List<Profile>>() {
            @Override
            public List<Profile> call() {
                return new ArrayList<>(profiles);
            }
        });
        // Running the task on the caller's thread completes the future before it is returned, so
        // get never blocks; the value is a copy, so changing it leaves profiles untouched.
        task.run();
        return task;
    }
}
