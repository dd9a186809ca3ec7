package com.torteren.secondmoveliveproject.activity.circle;

import androidx.appcompat.app.AppCompatActivity;

// TEMP (dynamic worktree only, replaced by the circle helpers' screen on merge)
public class CircleJoinActivity extends AppCompatActivity {
}
