/*
 * Shows an exit-confirmation dialog fragment: onCreateDialog inflates the layout, and bindViews
 * then wires the confirm, cancel and close controls and asks the host activity to place an ad in
 * the dialog's ad container. Confirm, cancel and repeated back presses are reported to the
 * ExitListener given to the constructor, which decides what happens next. The mode field is read
 * once in bindViews, so it must be set before the dialog is created. The activity passed in must
 * implement AdHost, because bindViews casts it.
 */
package app.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.ouhang.kc.cleanmore.utils.ToastUtil;
import com.ouhang.nn.R;
import com.ouhang.pp.master.scope.AdConfig;
import com.ouhang.pp.master.scope.AdLifecy;
import com.ouhang.pp.master.view.AutoConfigAdViewScope;

import java.lang.ref.WeakReference;

import util.DisplayUtil;

public class ExitDialog extends DialogFragment {
    // 按钮
    public AppCompatButton confirmButton;
    public TextView cancelButton;
    public Activity activity;
    public ExitListener listener;
    public View contentView;

    /**
     * Only bindViews reads this: 1 hides the cancel control and 2 shows it; any other value keeps
     * the layout's own visibility.
     */
    public int mode = 2;
    // 协议、隐私文本
    public String privacyText = "您也可以在系统设置中关闭权限，但可能影响部分功能使用，请在使用前查看并同意完整的用户服务协议及隐私政策说明";

    /**
     * This count only ever increases, so the back-key sequence spans the fragment's whole lifetime
     * rather than restarting each time.
     */
    private int backPressCount = 0;

    /**
     * Every callback checks listener for null, but activity is cast to AdHost in bindViews and
     * must not be null there.
     */
    public ExitDialog(Activity activity, ExitListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    // For the framework's recreation; onAttach then takes the new activity, and its listener.
    public ExitDialog() {
        super();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (activity == null) {
            activity = requireActivity();
            if (activity instanceof ExitListener) {
                listener = (ExitListener) activity;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 设置布局
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fr_exit_dialog, null);
        // 找到各个 view
        bindViews(contentView);

        // 关联 contentView 后才创建 dialog
        return new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .create();


    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置点击空白不消失
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new BackKey());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 宽度和高度
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is a fixed 307 dp converted by DisplayUtil, and the height follows the
        // content.
        params.width = DisplayUtil.dpToPx(getActivity(), 307.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Attributes are applied in onResume, once the window exists, and again on every resume.
        getDialog().getWindow().setAttributes(params);
    }

    public final void bindViews(View contentView) {
        confirmButton = contentView.findViewById(R.id.confirm);
        cancelButton = contentView.findViewById(R.id.unconfirm);
        adContainer = contentView.findViewById(R.id.dialog_ad_container);

        confirmButton.setOnClickListener(new ConfirmClick());
        cancelButton.setOnClickListener(new CancelClick());

        if (mode == 1) {
            cancelButton.setVisibility(View.GONE);
        } else if (mode == 2) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // 点击X , 关掉弹窗
        contentView.findViewById(R.id.exit_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close control only dismisses, so the listener is not told.
                getDialog().dismiss();
            }
        });

        // A non-AdHost activity throws ClassCastException here, and a null one makes host.addAd
        // throw in loadAd.
        loadAd((AdHost) activity, adContainer);
    }

    // 广告的 View
    private FrameLayout adContainer;

    public void loadAd(AdHost host, FrameLayout container) {
        AutoConfigAdViewScope screenAdScope = new AutoConfigAdViewScope();
        AdConfig adConfig = new AdConfig();
        // requireActivity throws if the fragment is detached; here it runs inside onCreateDialog,
        // while attached. Weak references keep the ad config from holding the activity or
        // container alive after the dialog closes.
        WeakReference<Activity> activityRef = new WeakReference<>(requireActivity());
        WeakReference<FrameLayout> containerRef = new WeakReference<>(container);

        adConfig.setActivity(activityRef);
        adConfig.setPage("home_main");
        adConfig.setContainer(containerRef);
        adConfig.setSlot("exit_app");

        // The host registers the scope and may return null; in that case no config is attached.
        AdLifecy adLifecy = host.addAd(screenAdScope);
        if(adLifecy != null) {
            adLifecy.setAdConfig(adConfig);
        }

    }


    public class ConfirmClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the listener runs, so confirm sees it already closed.
            getDialog().dismiss();
            // 关掉弹窗
            if (listener != null) {
                listener.confirm();
            }
        }
    }

    public class CancelClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Cancel leaves the dialog open; closing it is up to the listener.
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Opens the agreement page when tapped and draws the text in a fixed link color without an
     * underline, like PolicySpan.
     */
    public class AgreementSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            AgreementPages.openAgreement(getActivity());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#43A0FF"));
        }
    }

    public class PolicySpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            AgreementPages.openPolicy(getActivity());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#43A0FF"));
        }
    }

    public class BackKey implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only a press's key-up counts. First press: count 0 becomes 1 and a toast appears.
            // Second press: 1 becomes 2 with no feedback. From the third press on, onCancel is
            // called each time.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (activity == null) {
                    // With no activity the back key is swallowed and does nothing.
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (backPressCount == 0) {
                        backPressCount++;
                        ToastUtil.showToastForShort("再次点击返回键退出app");
                    } else if (backPressCount < 2) {
                        backPressCount++;
                    } else if (backPressCount > 1) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }
                return true;
            }
            // Other keys return false, so the dialog handles them normally.
            return false;
        }
    }

    /**
     * This takes effect only if called before onCreateDialog runs bindViews.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface ExitListener {
        void onCancel();

        void confirm();
    }
}
