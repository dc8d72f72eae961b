/*
 * Shows a fixed screen with contact text and makes leaving it take two back presses. onCreate sets
 * the layout and then fills in the contact line. onBackPressed closes the screen only when the
 * second press comes within two seconds of the first; otherwise it shows a toast.
 */
package com.huawei.android.klt.widget.loading;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

/**
 * 防护界面
 */
public class KltDefendActivity extends BaseMvvmActivity {

    /**
     * Time in milliseconds of the last back press that did not exit; because it starts at 0, the
     * first press always lands outside the window.
     */
    public long lastBackPressTime = 0;
    // 返回键退出
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For example, presses at 10000 and 11500 ms differ by 1500 < 2000, so the second one
        // exits; a press at 12500 instead shows the toast and restarts the window.
        if ((currentTime - lastBackPressTime) < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_activity_defend);
        // Must come after setContentView, since it looks up its TextView in that layout.
        showContactInfo();
    }

    @Override
    public void initView() {

    }


    //显示客服联系方式
    public final void showContactInfo() {
        String content = "如有其他问题，请联系客服\n发送邮件至 support@app.example";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        //设置邮箱颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0D94FF"));
        // The span uses fixed character offsets 19 to 38 into content, with the end excluded, so
        // changing the text means recounting them; a string shorter than 38 makes setSpan throw.
        spannableStringBuilder.setSpan(
                colorSpan, 19, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        TextView defendContacts = findViewById(IdRes.host_defend_contacts);
        defendContacts.setText(spannableStringBuilder);
    }
}
