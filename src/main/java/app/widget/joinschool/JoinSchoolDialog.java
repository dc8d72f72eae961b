/*
 * Centred confirm dialog with a transparent window background, bound in onCreate. Cancel only
 * dismisses, while apply runs the optional callback and then dismisses, so setMenu works any time
 * before the tap.
 */
package app.widget.joinschool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.huawei.android.klt.widget.databinding.HostDialogJoinSchoolBinding;

public class JoinSchoolDialog extends Dialog {

    public interface Callback {
        void onAction();
    }

    public Callback menu;
    public HostDialogJoinSchoolBinding binding;

    public JoinSchoolDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Needs binding, so it only runs after inflation in onCreate.
     */
    public final void bindListeners() {
        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        binding.tvApply.setOnClickListener(v -> {
            if (menu != null) {
                menu.onAction();
            }
            dismiss();
        });
    }

    public void setMenu(Callback menu) {
        this.menu = menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = HostDialogJoinSchoolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.CENTER);
        bindListeners();
    }
}
