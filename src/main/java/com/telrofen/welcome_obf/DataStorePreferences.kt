/*
 * Presents an asynchronous DataStore of PreferencesState as a SharedPreferences. At construction a
 * coroutine starts collecting the store's data into a SettingsCollector that is given this object.
 * Reads go through readState, which blocks on the store's first value only while nothing is
 * cached. Editors record puts, removes and a clear flag under their own lock. commit runs
 * CommitChanges and blocks the caller, while apply launches it on the scope. The companion helpers
 * snapshot an editor, apply the snapshot in SharedPreferences order and notify listeners of the
 * keys whose value differs.
 */
package com.telrofen.welcome_obf

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * SharedPreferences over the encrypted DataStore: reads come from an in-memory copy kept in step
 * with the store, edits are written with commit() (blocking) or apply() (in the background), and
 * listeners hear of every changed key.
 */
class DataStorePreferences(
    internal val dataStore: Deferred<DataStore<PreferencesState>>,
    private val scope: CoroutineScope,
) : SharedPreferences {

    /**
     * Null until a state is cached; readState fills it only by compareAndSet from null, so its own
     * read never overwrites a state already stored.
     */
    internal val state = AtomicReference<PreferencesState?>(null)
    /**
     * Copy-on-write, so listeners can register or unregister on other threads while a notification
     * iterates over the list.
     */
    internal val listeners = CopyOnWriteArrayList<SharedPreferences.OnSharedPreferenceChangeListener>()

    init {
        // A DataStore data flow keeps emitting, so this collection stays active until the scope is
        // cancelled.
        scope.launch { dataStore.await().data.collect(SettingsCollector<Unit>(this@DataStorePreferences)) }
    }

    /** The current state; the first read waits for the store. */
    internal fun readState(): PreferencesState =
        state.get() ?: runBlocking { dataStore.await().data.first() }.also { state.compareAndSet(null, it) }

    /**
     * A null key gives null, so each typed getter falls back to its default; otherwise the stored
     * PrefValue is unwrapped to its raw value.
     */
    private fun value(key: String?): Any? = key?.let { readState().preferences[it]?.raw }

    /**
     * Returns a new mutable map of raw values; changing it does not touch the cached state.
     */
    override fun getAll(): MutableMap<String, *> = readState().preferences.mapValues { it.value.raw }.toMutableMap()

    /**
     * as? gives null on a type mismatch, so reading a key that holds an Int with getString returns
     * defValue instead of throwing.
     */
    override fun getString(key: String?, defValue: String?): String? = value(key) as? String ?: defValue

    /**
     * The element type is not checked at runtime; a copy is returned, so callers cannot change the
     * cached set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        (value(key) as? Set<String>)?.toMutableSet() ?: defValues

    override fun getInt(key: String?, defValue: Int): Int = value(key) as? Int ?: defValue

    /**
     * The boxed type must match exactly: a key stored with putInt(5) read through getLong returns
     * defValue, not 5L.
     */
    override fun getLong(key: String?, defValue: Long): Long = value(key) as? Long ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float = value(key) as? Float ?: defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = value(key) as? Boolean ?: defValue

    /**
     * A null key is never contained; a present key counts whatever type its value has.
     */
    override fun contains(key: String?): Boolean = key != null && readState().preferences.containsKey(key)

    override fun edit(): SharedPreferences.Editor = DataStoreEditor(this)

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // addIfAbsent keeps a listener from being added twice, so it hears each change once.
        listeners.addIfAbsent(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.remove(listener)
    }

    /** The edits of one editor, fixed when it commits. */
    class EditSnapshot internal constructor(
        val clear: Boolean,
        val puts: Map<String, PrefValue>,
        val removes: Set<String>,
    )

    /** Collects edits; nothing is written before commit() or apply(). */
    class DataStoreEditor internal constructor(private val owner: DataStorePreferences) : SharedPreferences.Editor {
        /**
         * Insertion-ordered; put keeps each key in at most one of puts and removes.
         */
        private val puts = LinkedHashMap<String, PrefValue>()
        private val removes = LinkedHashSet<String>()
        private var clear = false

        /**
         * A null key is ignored. A null value comes from remove, putString(k, null) or
         * putStringSet(k, null); it becomes a pending removal and cancels any earlier put of that
         * key.
         */
        private fun put(key: String?, value: PrefValue?): SharedPreferences.Editor = apply {
            if (key == null) return@apply
            // Locks the editor, the same monitor takeSnapshot uses, so a snapshot never sees a
            // half-done edit.
            synchronized(this) {
                if (value == null) {
                    puts.remove(key)
                    removes.add(key)
                } else {
                    removes.remove(key)
                    puts[key] = value
                }
            }
        }

        override fun putString(key: String?, value: String?) = put(key, value?.let { PrefValue.StringValue(it) })
        /**
         * toSet copies the caller's set, so later changes to it do not reach the edit.
         */
        override fun putStringSet(key: String?, values: MutableSet<String>?) = put(key, values?.let { PrefValue.StringSetValue(it.toSet()) })
        override fun putInt(key: String?, value: Int) = put(key, PrefValue.IntValue(value))
        override fun putLong(key: String?, value: Long) = put(key, PrefValue.LongValue(value))
        override fun putFloat(key: String?, value: Float) = put(key, PrefValue.FloatValue(value))
        override fun putBoolean(key: String?, value: Boolean) = put(key, PrefValue.BooleanValue(value))
        override fun remove(key: String?) = put(key, null)

        /**
         * The flag stays set even when puts follow; applyChanges empties the map first and then
         * applies removals and puts.
         */
        override fun clear(): SharedPreferences.Editor = apply { synchronized(this) { clear = true } }

        /**
         * Blocks the calling thread until CommitChanges finishes and returns its Boolean.
         */
        override fun commit(): Boolean = runBlocking { CommitChanges(owner, this@DataStoreEditor).runSuspend(this) }

        override fun apply() {
            // Returns at once; the write runs on the owner's scope and no result reaches the
            // caller.
            owner.scope.launch { CommitChanges(owner, this@DataStoreEditor).runSuspend(this) }
        }

        companion object {
            /** The editor's edits as they are now. */
            @JvmStatic
            fun takeSnapshot(editor: DataStoreEditor): EditSnapshot = synchronized(editor) {
                // Copies the collections, so edits made after the snapshot do not change it.
                EditSnapshot(editor.clear, LinkedHashMap(editor.puts), LinkedHashSet(editor.removes))
            }

            /** Clear first, then removals, then puts, as SharedPreferences does. */
            @JvmStatic
            fun applyChanges(value: PreferencesState, snapshot: EditSnapshot): PreferencesState {
                // Example: old {a=1, b=2} with clear and put b=3 gives {b=3}. Without clear,
                // removing a and putting b=3 also gives {b=3}.
                val map = if (snapshot.clear) LinkedHashMap() else LinkedHashMap(value.preferences)
                snapshot.removes.forEach { map.remove(it) }
                // Puts come last, so they win over clear and removals.
                map.putAll(snapshot.puts)
                return PreferencesState.fromMap(map)
            }

            /** Tells the listeners of each key whose value changed, on the owner's scope. */
            @JvmStatic
            fun dispatchChanges(editor: DataStoreEditor, old: Map<String, PrefValue>, new: Map<String, PrefValue>) {
                // A key missing on one side compares as null, so added, removed and changed keys
                // are all reported.
                val changed = (old.keys + new.keys).filter { old[it] != new[it] }
                // No coroutine is launched when nothing changed or no listener is registered.
                if (changed.isEmpty() || editor.owner.listeners.isEmpty()) return
                editor.owner.scope.launch { NotifyListeners(editor.owner, changed).runNotify(this) }
            }
        }
    }
}
