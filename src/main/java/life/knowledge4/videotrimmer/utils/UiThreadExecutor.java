package life.knowledge4.videotrimmer.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * A utility class to schedule delayed runnables on the main thread.
 * Runnables posted under the same key are reference counted so that
 * they can be cancelled together.
 */
public final class UiThreadExecutor {

    /** number of pending tasks associated with its unique key */
    private static final Map<String, TaskKey> pending = new HashMap<String, TaskKey>();

    /** used to help with ref counting and to ensure uniqueness */
    private static final class TaskKey {
        final String key;
        /** number of queued messages with this key */
        int refCount = 0;

        private TaskKey(String key) {
            this.key = key;
        }
    }

    /**
     * Specialized handler that can handle posted Runnables as well as non runnable messages.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // Keyed runnables carry their TaskKey in obj. Handler runs a message's callback
            // without handleMessage, so the key is released here in dispatchMessage.
            if (msg.getCallback() != null && msg.obj != null) {
                msg.getCallback().run();
                // Release the refCount
                TaskKey key = (TaskKey) msg.obj;
                // Released only after run returns, so the count covers messages that are still
                // queued or running.
                releaseKey(key);
            } else {
                super.dispatchMessage(msg);
            }
        }
    };


    /**
     * Schedules a {@link Runnable} object to run on the main thread after the delayMillis has expired.
     *
     * @param uniqueKey   key the runnable is grouped under, or an empty string for none
     * @param m           the runnable to run
     * @param delayMillis the time to wait (in milliseconds) until dipatching the message
     * @see android.os.Handler
     */
    public static void runTask(String uniqueKey, Runnable m, long delayMillis) {
        // If no key, then don't look up
        if ("".equals(uniqueKey)) {
            mainHandler.postDelayed(m, delayMillis);
            return;
        }
        // An absolute uptime lets the TaskKey be passed as the message token while keeping
        // postDelayed's meaning of the delay.
        long at = SystemClock.uptimeMillis() + delayMillis;
        TaskKey taskKey = acquireKey(uniqueKey);
        // The token is the TaskKey object, not the string, so cancelAll removes exactly these
        // messages.
        mainHandler.postAtTime(m, taskKey, at);
    }

    /**
     * Acquires a key from the global map. Creating and adding an entry if there isn't already one there.
     *
     * @param uniqueName name of the key
     * @return a valid key from the global map
     */
    private static TaskKey acquireKey(String uniqueName) {
        synchronized (pending) {
            TaskKey key = pending.get(uniqueName);
            if (key == null) {
                key = new TaskKey(uniqueName);
                pending.put(uniqueName, key);
            }
            // One count is held per queued message.
            key.refCount++;
            return key;
        }
    }

    /**
     * Decrements the key's ref count and removes it if it reaches 0 references
     *
     * @param key unique key to remove the ref count from
     */
    private static void releaseKey(TaskKey key) {
        synchronized (pending) {
            key.refCount--;
            // Only the last pending message under a key removes its name from the map.
            if (key.refCount == 0) {
                String uniqueName = key.key;
                TaskKey removed = pending.remove(uniqueName);
                // The map may hold a different key under this name;
                // if the remove() took that one away, put it back in.
                if (removed != key) {
                    pending.put(uniqueName, removed);
                }
            }
        }
    }

    /**
     * Cancels all queued message with the same name
     *
     * @param uniqueName the unique key to cancel the queued message with
     */
    public static void cancelAll(String uniqueName) {
        TaskKey key;
        synchronized (pending) {
            // After this removal, a later post under the same name gets a new TaskKey that this
            // cancelAll does not affect.
            key = pending.remove(uniqueName);
        }
        if (key != null) {
            // Removes every queued message whose token is this key.
            mainHandler.removeCallbacksAndMessages(key);
        }
    }

}
