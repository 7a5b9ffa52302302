/*
 * Logs in with a phone number and password, then loads the user info and closes. A successful
 * login stores the token data in BaseApplication and as JSON in MMKV, and saves the phone for next
 * time. Only after that does it request the user info. The screen finishes when that second
 * request ends, whether it succeeded or failed. A failed login shows the error and leaves the
 * screen open.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.LoginApi;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * 手机号密码登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * The activity that opened the login screen that is still on its way or showing. MainActivity
     * asks from initData and again from onResume; the second ask is ignored.
     */
    private static WeakReference<BaseActivity> opener;

    public static void startLoginActivity(BaseActivity activity) {
        // The same caller already started the screen and it hasn't been destroyed yet, so nothing
        // happens. A different caller still starts it and replaces the reference.
        if (opener != null && opener.get() == activity) {
            return;
        }
        // A weak reference, so the static field doesn't keep the calling activity alive.
        opener = new WeakReference<>(activity);
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // Prefills the phone saved by the last successful login; the field stays empty before any
        // login.
        et_phone.setText(mmkv.decodeString(Constant.MMKV_LOGIN_PHONE));
    }

    @Override
    protected void initListener() {
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            login();
        }
    }

    private void login() {
        // The phone is trimmed, but the password is sent exactly as typed, spaces included.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            XToastUtils.toast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            XToastUtils.toast("请输入密码");
            return;
        }
        EasyHttp.post(this).api(new LoginApi().setPhone(phone).setPassword(password)).request(new OnHttpListener<HttpData<RefreshTokenData>>() {
            @Override
            public void onSucceed(HttpData<RefreshTokenData> result) {
                // Kept in memory for this run and saved as JSON under MMKV_USER_DATA, which
                // SplashActivity parses back on the next launch.
                BaseApplication.getInstance().setRefreshTokenData(result.getData());
                mmkv.encode(Constant.MMKV_USER_DATA, new Gson().toJson(result.getData()));
                mmkv.encode(Constant.MMKV_LOGIN_PHONE, phone);
                // Runs only after the token is stored, so user info is requested only after a
                // successful login.
                loadUserInfo();
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }
        });
    }

    /**
     * The pop-up ads read the channel code from this user info; the screen closes once it is
     * loaded, back to the main screen.
     */
    private void loadUserInfo() {
        EasyHttp.get(this).api(new UserInfoApi()).request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
            @Override
            public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                BaseApplication.getInstance().setUserInfo(result.getData());
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }

            // onEnd follows either outcome, so the screen closes even when the user info fails to
            // load.
            @Override
            public void onEnd(Call call) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference lets any caller, including the same activity, open the login
        // screen again.
        opener = null;
    }
}
