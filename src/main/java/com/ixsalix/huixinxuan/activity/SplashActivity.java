/*
 * Runs at launch. On the first launch it shows the privacy policy dialog and waits for a choice;
 * later launches go straight on. Agreeing records the choice, initializes the third-party SDKs and
 * continues, and exiting closes this screen. Continuing opens the main screen at once when no
 * login was saved. Otherwise it restores the saved token and opens the main screen once the user
 * info request ends.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.PolicyDialog;

import okhttp3.Call;

/**
 * 启动页：首次启动先同意隐私政策，然后恢复登录并进入首页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        // The flag is false until the user agrees, so the dialog shows on each launch until then.
        if (mmkv.getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, false)) {
            goOn();
            return;
        }
        new PolicyDialog(new PolicyDialog.OnPolicyDialogClickListener() {
            @Override
            public void onAgreeClick() {
                // Saved before continuing, so the dialog isn't shown on the next launch.
                mmkv.putBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, true);
                // Called only on the agree path; the branch for an earlier agreement doesn't call
                // it here.
                BaseApplication.getInstance().initThirdSDK();
                goOn();
            }

            @Override
            public void onExitClick() {
                finish();
            }
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * Restores the saved login; with a token the user info is loaded before the main screen opens.
     */
    private void goOn() {
        String userData = mmkv.decodeString(Constant.MMKV_USER_DATA);
        // No saved login, so the main screen opens without a token or user info.
        if (userData == null) {
            MainActivity.startMainActivity(this);
            return;
        }
        // Parses the JSON that LoginActivity saved after a successful login.
        BaseApplication.getInstance().setRefreshTokenData(new Gson().fromJson(userData, RefreshTokenData.class));
        EasyHttp.get(this).api(new UserInfoApi()).request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
            @Override
            public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                BaseApplication.getInstance().setUserInfo(result.getData());
            }

            // A failed request is ignored, and the user info simply stays unset.
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onEnd(Call call) {
                // onEnd follows success or failure, so the main screen opens either way.
                MainActivity.startMainActivity(SplashActivity.this);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
