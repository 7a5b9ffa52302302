/*
 * Ad popup created through init, which puts the image address and the countdown length into the
 * fragment arguments. onCreateView loads the image, wires both clicks and starts a once-a-second
 * countdown on the close text, and reaching zero goes through the same dismissClick as tapping
 * close. Neither path dismisses the dialog itself; that is left to the listener.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;

/**
 * 弹窗广告：点图片回调 onPointClick，点关闭回调 onDismissClick；关闭按钮倒数 time 秒，
 * 数到 0 时同样回调 onDismissClick
 */
public class AdDialog extends DialogFragment {

    private OnDialogClickListener listener;
    private TextView tvClose;
    private int secondsLeft;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // With time 3 the close text reads 3s, then 2s and 1s, and the third tick reaches 0
            // and calls dismissClick.
            secondsLeft--;
            if (secondsLeft <= 0) {
                dismissClick();
            } else {
                tvClose.setText(secondsLeft + "s");
                tvClose.postDelayed(this, 1000);
            }
        }
    };

    public static AdDialog init(String pic, int time) {
        AdDialog dialog = new AdDialog();
        Bundle bundle = new Bundle();
        bundle.putString("pic", pic);
        bundle.putInt("time", time);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        // Back presses do not close it, which leaves the close text and the countdown as the ways
        // out.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad, container, false);
        ImageView ivPic = view.findViewById(R.id.iv_pic);
        tvClose = view.findViewById(R.id.tv_close);
        Glide.with(this).load(requireArguments().getString("pic")).into(ivPic);
        ivPic.setOnClickListener(v -> {
            if (listener != null) listener.onPointClick(this);
        });
        tvClose.setOnClickListener(v -> dismissClick());
        secondsLeft = requireArguments().getInt("time");
        // A time of 0 or less starts no countdown and leaves the close text as the layout set it.
        if (secondsLeft > 0) {
            tvClose.setText(secondsLeft + "s");
            tvClose.postDelayed(countDown, 1000);
        }
        return view;
    }

    private void dismissClick() {
        // Cancelling the pending tick keeps a tap on close from being followed by a second
        // onDismissClick later.
        tvClose.removeCallbacks(countDown);
        if (listener != null) listener.onDismissClick(this);
    }

    @Override
    public void onDestroyView() {
        // Stops a pending tick from touching tvClose once the view is gone.
        tvClose.removeCallbacks(countDown);
        super.onDestroyView();
    }

    public interface OnDialogClickListener {
        void onDismissClick(AdDialog dialog);

        void onPointClick(AdDialog dialog);
    }
}
