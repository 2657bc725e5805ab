package com.cytavex.actor.common;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类。子类只用到 AppCompatActivity 自带的方法。
 */
public class BaseActivity extends AppCompatActivity {
}
