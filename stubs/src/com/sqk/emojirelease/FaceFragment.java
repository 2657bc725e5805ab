// Replaces com.sqk.emojirelease.FaceFragment (the emoji library is not served by any registry).
// Stand-in written for this project: a grid of the emoji images (built in code) with a delete cell at
// the end; clicks go to the host activity when it implements OnEmojiClickListener.
package com.sqk.emojirelease;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows a seven-column grid of EmojiUtil's emoji images with one delete cell after them, and
 * passes taps to the host when it implements OnEmojiClickListener. The listener is set in onAttach
 * and cleared in onDetach, so taps are dropped when the host does not implement it or the fragment
 * is detached. A tap on the last cell calls onEmojiDelete, and any other tap calls onEmojiClick.
 */
public class FaceFragment extends Fragment {

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }

    private OnEmojiClickListener listener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiClickListener) {
            listener = (OnEmojiClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final ArrayList<Emoji> emojis = EmojiUtil.getEmojiList(context);
        final int size = EmojiUtil.dip2px(context, 36);
        final int pad = EmojiUtil.dip2px(context, 6);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size() + 1; // the last cell deletes
            }

            @Override
            public Object getItem(int position) {
                return position < emojis.size() ? emojis.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell;
                if (position < emojis.size()) {
                    ImageView iv = new ImageView(context);
                    iv.setPadding(pad, pad, pad, pad);
                    iv.setImageBitmap(EmojiUtil.decodeSampledBitmapFromResource(context.getResources(),
                            emojis.get(position).getImageUri(), size - 2 * pad, size - 2 * pad));
                    cell = iv;
                } else {
                    TextView tv = new TextView(context);
                    tv.setText("⌫");
                    tv.setGravity(Gravity.CENTER);
                    cell = tv;
                }
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position < emojis.size()) {
                    listener.onEmojiClick(emojis.get(position));
                } else {
                    listener.onEmojiDelete();
                }
            }
        });
        return grid;
    }
}
