/*
 * Inherits all behaviour from Umeng's WBShareCallBackActivity, adding nothing.
 */
package com.cytavex.actor.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
