/*
 * Minimal placeholder screens that each show one line of text, chosen by subject(). The base reads
 * the name of the "data" circle. Subclasses either keep that or override subject() with a fixed
 * heading or one derived from their own extra.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.widget.TextView
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/** Plain screen showing the subject of its extras: the circle ("data") by name. */
open class CircleSubjectActivity : BaseActivityNew() {
    /**
     * The view is built in code, so no layout resource is needed. The padding values are raw
     * pixels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = TextView(this)
        view.setPadding(32, 96, 32, 32)
        view.text = subject()
        setContentView(view)
    }

    /**
     * A missing "data" extra yields null, which leaves the text view empty.
     */
    open fun subject(): String? = (intent.getSerializableExtra("data") as CircleBean?)?.minGroupName
}

/**
 * These subclasses add nothing, so each one shows the passed circle's name through the base
 * subject().
 */
class CircleModifyProfileActivity : CircleSubjectActivity()
class CircleMemberActivity : CircleSubjectActivity()
class CircleWChatSetActivity : CircleSubjectActivity()
class CircleSignInSettingActivity : CircleSubjectActivity()
class CircleGuardVipBuyActivity : CircleSubjectActivity()
class CircleReleasePermissionsActivity : CircleSubjectActivity()

/** Sign-in screen: shows the task of "signInData". */
class CircleSignInActivity : CircleSubjectActivity() {
    /**
     * taskType 1 and 3 pick the picture-text and voice wording. Every other value, 2 included,
     * gets the video wording. A missing extra gives null and an empty screen.
     */
    override fun subject(): String? = (intent.getSerializableExtra("signInData") as CircleSignInInfoBean?)
        ?.let { if (it.taskType == 1) "发布图文帖子" else if (it.taskType == 3) "发布语音帖子" else "发布视频帖子" }
}
