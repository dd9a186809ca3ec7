/*
 * Collects, in mutable properties, the inputs for building an RxJava-backed preferences DataStore.
 * Only the migration list is a fixed reference, so callers append to it in place. I/O runs on
 * Schedulers.io() until another scheduler is assigned.
 */
package androidx.datastore.preferences.builder

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Callable

class RxPreferenceDataStoreBuilder(var context: Context, var name: String) {
    var produceFile: Callable<File>? = null
    var corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null
    val dataMigrations: MutableList<DataMigration<Preferences>> = mutableListOf()
    var ioScheduler: Scheduler = Schedulers.io()
}
