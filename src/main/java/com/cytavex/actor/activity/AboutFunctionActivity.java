/*
 * Lists the entries of the about_function string array, one item_about_function row per string,
 * inside a NestFullListView. The back icon closes the screen.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.view.NestFullListView;
import com.cytavex.actor.view.NestFullListViewAdapter;
import com.cytavex.actor.view.NestFullViewHolder;

import java.util.Arrays;
import java.util.List;

public class AboutFunctionActivity extends BaseActivity {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.lv)
    NestFullListView lv;
    public static void launch(Context activity)
    {
        Intent intent=new Intent(activity,AboutFunctionActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_about_function);
        ButterKnife.bind(this);
        // The array is read from resources, so the rows follow the array's order and count.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.about_function));

        // onBind gets each string with its position and writes only the text into the row's tv
        // view.
        lv.setAdapter(new NestFullListViewAdapter<String>( R.layout.item_about_function,list) {
            @Override
            public void onBind(int pos, String content, NestFullViewHolder holder) {
                holder.setText(R.id.tv,content);
            }
        });
    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();
    }
}
