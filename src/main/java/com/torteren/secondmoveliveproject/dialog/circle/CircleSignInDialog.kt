/*
 * Shows a dialog whose confirm button opens CircleSignInActivity, passing along the
 * CircleSignInInfoBean given to the constructor, and then dismisses itself. Nothing else is wired,
 * so the only way to leave through this class is the confirm button.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.CircleSignInBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils

class CircleSignInDialog(
    context: AppCompatActivity,
    bean: CircleSignInInfoBean
) {
    private val activity: AppCompatActivity = context
    /**
     * Held unchanged until confirm is tapped and then sent as an Intent extra.
     */
    private val signInInfo: CircleSignInInfoBean = bean
    private val binding = inflateBinding()
    lateinit var dialog: AlertDialog

    init {
        dialog = DialogUtils.createDialog(activity, binding.rootView, 20, true)

        setupListeners()
    }

    private fun inflateBinding(): CircleSignInBinding {
        val view = activity.layoutInflater.inflate(R.layout.dialog_circle_sign_in, null, false)
        // A missing tvConfirm stops construction with a NullPointerException naming the resource;
        // this file builds that exception inline instead of using a helper.
        val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvConfirm)
            )
        return CircleSignInBinding(view as LinearLayout, tvConfirm)
    }

    private fun setupListeners() {
        binding.tvConfirm.setOnClickListener { openSignInPage(it) }
    }

    /**
     * The bean travels under the key "signInData", and code reading it from the started activity's
     * Intent has to use that same key. The dialog is dismissed right after the launch request.
     */
    private fun openSignInPage(v: View) {
        activity.startActivity(
            Intent(activity, CircleSignInActivity::class.java)
                .putExtra("signInData", signInInfo)
        )
        dialog.dismiss()
    }
}
