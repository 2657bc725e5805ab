/*
 * Shows a fixed disclaimer screen: launch starts it from any Context, onCreate inflates the layout
 * and binds ButterKnife, and tapping the back icon closes it.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.common.BaseActivity;

/**
 * 免责声明：只显示一段固定文字（R.string.screens_statement_content）。
 */
public class AboutStatementActivity extends BaseActivity {
    public static void launch(Context activity)
    {
        Intent intent=new Intent(activity,AboutStatementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_statement);
        // Binding must follow setContentView so that the @OnClick handler on backIv is attached to
        // the inflated view.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();
    }
}
