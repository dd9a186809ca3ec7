package androidx.datastore.preferences.builder

import android.content.Context

import androidx.datastore.a.a.b_2
import androidx.datastore.preferences.a.d

import io.reactivex.rxjava3.b.n

import java.io.File
import java.util.concurrent.Callable

class a_2(var context: Context, var name: String) {
    var aDh: Callable<File>? = null
    var aDj: b_2<d>? = null
    val aDk: MutableList<androidx.datastore.a.d<d>> = mutableListOf()
    var aDi: n = io.reactivex.rxjava3.h.a_2.auC()
}
