/*
 * Shows the privacy-consent dialog. Its fixed text has two tappable ranges that open the privacy
 * policy and the user agreement in NormalBrowserActivity, and exit and agree buttons that dismiss
 * the dialog and then call the listener. The listener can only be set through the constructor, so
 * an instance created without one dismisses itself in onCreate.
 */
package com.ixsalix.huixinxuan.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.NormalBrowserActivity;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.util.Objects;

/**
 * App 隐私政策 Dialog
 */
public class PolicyDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_agree)
    TextView tvAgree;


    /**
     * The listener is set only by the constructor and is not restored when the fragment is
     * recreated.
     */
    private OnPolicyDialogClickListener listener;

    /**
     * The no-argument constructor lets the fragment framework recreate the dialog, but such an
     * instance has no listener.
     */
    public PolicyDialog() {
    }

    public PolicyDialog(OnPolicyDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || Objects.requireNonNull(getDialog()).getWindow() == null) return;
        // The window is sized here, once the dialog's window exists: 270dp wide, converted to
        // pixels by DensityUtil, with a height that wraps the content.
        Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 270), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        // A copy restored after a rotation has no listener; SplashActivity shows a fresh dialog.
        if (listener == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_policy, null);
        ButterKnife.bind(this, view);
        tvSecondTitle.setText("感谢您使用任意省APP");
        SpannableString spannableString = new SpannableString("我们根据最新的监管要求更新了任意省APP的《任意省隐私政策》和《任意省用户服务协议》（点击查看全部），特向您说明如下：\n" +
                "1.为了保障服务所需，我们会申请系统权限收集您的手机设备信息，用于信息推送和安全风控；\n" +
                "2.基于您的明确授权，我们可能会获取您的位置信息用于向您提供周边的吃喝玩乐信息；\n" +
                "3.您可以查询、更正、删除您的个人信息，我们也提供账户注销渠道。");
        // The two span ranges, 21 to 30 and 31 to 42, are hard-coded character offsets into the
        // text above. Any edit to the text must shift them to match.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(), Constant.SECRET_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ED1111"));
                // Each link is drawn in red without an underline, set after the default link
                // styling is applied.
                ds.setUnderlineText(false);
            }
        }, 21, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(), Constant.AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ED1111"));
                ds.setUnderlineText(false);
            }
        }, 31, 42, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog is dismissed before the callback runs; without a listener, both buttons do
        // nothing.
        tvExit.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onExitClick();
            }
        });
        tvAgree.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onAgreeClick();
            }
        });
        return view;
    }

    public interface OnPolicyDialogClickListener {
        void onAgreeClick();

        void onExitClick();
    }
}
