package com.torteren.secondmoveliveproject.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder screen (个人主页), shared by several areas: the area that owns it fills it. */
public class PersonalDetailsActivity extends AppCompatActivity {
}
