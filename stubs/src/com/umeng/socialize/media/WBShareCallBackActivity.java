// Replaces com.umeng.socialize.media.WBShareCallBackActivity (the Umeng social SDK is not served by any
// registry). Plain stand-in written for this project: Weibo never calls back here (nothing is shared
// to it), so the screen just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
