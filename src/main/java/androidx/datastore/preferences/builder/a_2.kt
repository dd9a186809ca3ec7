package androidx.datastore.preferences.builder

import android.content.Context

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

import io.reactivex.rxjava3.core.Scheduler

import java.io.File
import java.util.concurrent.Callable

class a_2(var context: Context, var name: String) {
    var aDh: Callable<File>? = null
    var aDj: ReplaceFileCorruptionHandler<Preferences>? = null
    val aDk: MutableList<androidx.datastore.core.DataMigration<Preferences>> = mutableListOf()
    var aDi: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
}
