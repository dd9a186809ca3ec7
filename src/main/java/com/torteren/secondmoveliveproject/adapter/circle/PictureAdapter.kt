/*
 * Declares only a callback interface; the class itself keeps no state and binds no views.
 */
package com.torteren.secondmoveliveproject.adapter.circle

/** Holds the picture-slot callbacks that CircleAuthenticationAdapter reports to. */
class PictureAdapter {
    interface OnPictureActionListener {
        fun onRemoveClick(position: Int)
        fun onAddClick()
    }
}
