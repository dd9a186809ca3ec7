package com.torteren.secondmoveliveproject.activity.dongtai;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder screen (举报), shared by several areas: the area that owns it fills it. */
public class ReportActivity extends AppCompatActivity {
}
