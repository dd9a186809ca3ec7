/*
 * Open base for SDK-init listeners; override only the ends you need.
 */
package com.torteren.secondmoveliveproject.utils.callback

/** Result of initialising an SDK; both ends do nothing unless overridden. */
open class BaseInitCallback {
    open fun initSucess() {}
    open fun initFail() {}
}
