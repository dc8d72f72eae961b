/*
 * Shows a bottom-anchored dialog for typing a chat message and opens the soft keyboard shortly
 * after resume. On the IME send action, a message of 1 to 250 characters is passed through
 * StringUtils.sanitize to the SendListener and the dialog closes; an empty or too-long message
 * only produces a toast. onCreateDialog builds the Dialog and must inflate the editor before
 * configuring the window and wiring listeners, since both use the binding. The keyboard is hidden
 * on dismiss, and onDestroyView clears the dialog, the listener and the handler's pending posts.
 */
package com.huawei.android.klt.live.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.center.utils.StringUtils;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.LiveStringIds;
import app.resources.LiveDialogStyles;
import app.ui.toast.ToastUtils;
import app.host.module.main.widget.text.SimpleTextWatcher;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.databinding.LiveActivityFloatingEditorBinding;

public class LiveCommentDialog extends DialogFragment {

    public static final String TAG = LiveCommentDialog.class.getSimpleName();
    public LiveActivityFloatingEditorBinding binding;
    public View editorView;

    /**
     * Only set by the one-argument constructor; a copy recreated by the system through the
     * no-argument constructor has none and dismisses itself in onActivityCreated.
     */
    public SendListener listener;
    public Dialog dialog;
    /**
     * Carries the delayed keyboard show and hide posts; it is cleared and set to null in
     * onDestroyView.
     */
    public Handler handler = new Handler();

    public LiveCommentDialog() {
    }

    public LiveCommentDialog(SendListener listener) {
        this.listener = listener;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Uses the activity's currently focused view for the window token, so it needs an attached
        // activity that has a focused view.
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Focus is requested before showSoftInput because the input method only opens for a focused
     * view; without an InputMethodManager nothing happens.
     */
    public static void showSoftInput(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 获取焦点
            view.requestFocus();
            // 调用显示键盘
            imm.showSoftInput(view, 0);
        }
    }


    public final void setupEditor() {
        binding.editorLayout.getBinding().inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The send action is always consumed, even with no listener; any other action
                // returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (listener != null) {
                        String msg = ((EditText) binding.getRoot().findViewById(ViewIds.live_msg_floating_input)).getText().toString();
                        if (!TextUtils.isEmpty(msg)) {
                            // Example: 251 characters fail this check and only show the max-length
                            // toast, while 250 characters are sanitized, sent, and the dialog is
                            // dismissed.
                            if (msg.length() <= 250) {
                                msg = StringUtils.sanitize(msg);
                                listener.send(msg);
                                dismiss();
                            } else {
                                ToastUtils.makeText(getActivity(),
                                        getString(LiveStringIds.live_msg_input_max)).show();
                            }
                        } else {
                            // 显示消息为空
                            ToastUtils.makeText(getActivity(), getString(LiveStringIds.live_no_input)).show();
                        }
                    }

                    return true;
                }
                return false;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // DialogFragment puts its own dismiss listener in place of this one when the
                // dialog shows, so onDismiss below hides the keyboard.
                handler.postDelayed(() -> hideKeyboard(), 200);
            }
        });
        // The limit is one above 250 so an overflow can still get into the field and trigger the
        // toast below; for example, pasting 300 characters leaves 251.
        binding.editorLayout.getBinding().inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(251)});
        binding.editorLayout.getBinding().inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                LogTool.debug(TAG, "afterTextChanged: " + editable.toString());
                String msg = editable.toString();
                // The length over 250 is only reported here; the text itself is not cut back.
                if (!TextUtils.isEmpty(msg) && msg.length() > 250) {
                    ToastUtils.makeText(getActivity(),
                            getString(LiveStringIds.live_msg_input_max)).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                LogTool.debug(TAG, "beforeTextChanged: " + charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LogTool.debug(TAG, "onTextChanged: " + charSequence.toString() + " " + count);
            }
        });
    }

    public final void inflateEditor() {
        // Inflated with no parent because the view becomes the dialog's content view rather than
        // part of a layout.
        editorView = LayoutInflater.from(getContext()).inflate(LayoutIds.live_activity_floating_editor, null);
        binding = LiveActivityFloatingEditorBinding.bind(editorView);
        dialog.setContentView(binding.getRoot());
    }

    /**
     * Makes the window full width and anchored to the bottom, and makes the input focusable so
     * showSoftInput can give it focus.
     */
    public final void configureWindow() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        binding.editorLayout.getBinding().inputView.setFocusable(true);
        binding.editorLayout.getBinding().inputView.setFocusableInTouchMode(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built first, because inflateEditor, configureWindow and setupEditor all
        // use it, and the last two also need the binding.
        dialog = new Dialog(getActivity(), LiveDialogStyles.LiveMsgInputDialogTheme);
        inflateEditor();
        configureWindow();
        setupEditor();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard request is posted 150 ms later, after DialogFragment has shown the dialog
        // in onStart.
        handler.postDelayed(() -> showSoftInput(binding.editorLayout.getBinding().inputView), 150);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Hidden at once: onDestroyView clears the handler before a delayed hide could run.
        if (binding != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.editorLayout.getBinding().inputView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog and drops the references to the dialog and the listener, so no send
        // can reach the listener after the view is gone.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (handler != null) {
            // Passing null removes every pending post, including the delayed keyboard show from
            // onResume.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    public interface SendListener {
        void send(String msg);
    }
}
