/*
 * Launches this browser subclass with Constant.FEED_BACK_URL passed in the "url" extra. The static
 * starter is the only thing it adds to its parent.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;

import com.ixsalix.huixinxuan.activity.NormalBrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.utils.Constant;

/**
 * 意见反馈：在应用内浏览器中打开反馈页
 */
public class FeedBackActivity extends NormalBrowserActivity {

    public static void startFeedBackActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        intent.putExtra("url", Constant.FEED_BACK_URL);
        activity.startActivity(intent);
    }
}
