/*
 * Opens the in-app browser under this activity class, with NormalBrowserActivity's page; the link
 * is put in the intent as the "url" extra.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;

import com.ixsalix.huixinxuan.base.BaseActivity;

/**
 * 应用内浏览器，打开广告、工具等链接；页面与 NormalBrowserActivity 相同
 */
public class BrowserActivity extends NormalBrowserActivity {

    public static void startBrowserActivity(BaseActivity activity, String link) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", link);
        activity.startActivity(intent);
    }
}
