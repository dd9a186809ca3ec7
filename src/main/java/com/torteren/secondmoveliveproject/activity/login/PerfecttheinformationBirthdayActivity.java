/*
 * A profile-completion step that so far only shows the gender carried over from the previous step.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** Next step of profile completion: shows the gender chosen before. */
public class PerfecttheinformationBirthdayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        // Only 1 reads as male. 0, the default for a missing extra, and every other value show
        // female.
        int gender = getIntent().getIntExtra("gender", 0);
        ((TextView) findViewById(R.id.tvText)).setText("性别：" + (gender == 1 ? "男" : "女"));
    }
}
