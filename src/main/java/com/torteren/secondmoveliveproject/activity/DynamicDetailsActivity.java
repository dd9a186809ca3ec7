package com.torteren.secondmoveliveproject.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder screen (动态详情, extra "dongtaiId"), shared by several areas: the area that owns it fills it. */
public class DynamicDetailsActivity extends AppCompatActivity {
}
