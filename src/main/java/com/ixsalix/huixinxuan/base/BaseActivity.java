package com.ixsalix.huixinxuan.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tencent.mmkv.MMKV;

/**
 * Sets the layout, binds its views, opens the app's MMKV store, then runs initData and
 * initListener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected MMKV mmkv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView so the views exist to be found.
        ButterKnife.bind(this);
        // The same store BaseApplication reads the policy flag from.
        mmkv = MMKV.mmkvWithID(getPackageName());
        // mmkv is opened first because subclasses read it in initData. initListener runs after
        // initData, so the adapters built in initData already exist when listeners are attached.
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();
}
