package com.torteren.secondmoveliveproject.activity.home;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder screen (网页), shared by several areas: the area that owns it fills it. */
public class WebViewActivity extends AppCompatActivity {
}
