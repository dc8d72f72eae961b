/*
 * Lets the user pick the app language from a list of rows, each bound to a fixed index from 0
 * (Chinese) and 1 (English) up to 11 (Portuguese). initLanguageSelection maps the stored language
 * code to savedIndex and selects that row. Each row click calls selectLanguage, which moves the
 * check mark and highlight colour and shows the Save action only when the choice differs from
 * savedIndex. Tapping that action turns selectedIndex back into a code through
 * getSelectedLanguageCode, stores it and relaunches the app through the navigator. The
 * index-to-code mapping is repeated in both switches and in the row listeners, so all three must
 * change together.
 */
package com.huawei.android.klt.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.route.school.BridgeHolder;
import app.resources.ids.MeStringRes;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.me.databinding.MeAcitivtyLanguageBinding;

public class MeLanguageActivity extends BaseMvvmActivity {

    /**
     * Created in onCreate before any other method runs; every method here reaches its views
     * through it.
     */
    public MeAcitivtyLanguageBinding binding;
    /**
     * Index the user currently has highlighted. It stays -1 until initLanguageSelection first
     * calls selectLanguage.
     */
    public int selectedIndex = -1;

    /**
     * Index of the language stored when the screen opened. Row clicks never update it, so
     * comparing it with the new index tells selectLanguage whether there is anything to save.
     */
    public int savedIndex = 0;

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeAcitivtyLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initLanguageSelection();
        setupClickListeners();
    }

    public final void initLanguageSelection() {
        // Outside production builds, ten extra language rows are forced visible. In production
        // their visibility stays as the layout defines it, and the Chinese and English rows are
        // never touched here.
        if (!PackageUtils.isProduction()) {
            binding.layoutArabic.setVisibility(View.VISIBLE);
            binding.layoutGerman.setVisibility(View.VISIBLE);
            binding.layoutSpanish.setVisibility(View.VISIBLE);
            binding.layoutPolish.setVisibility(View.VISIBLE);
            binding.layoutRussian.setVisibility(View.VISIBLE);
            binding.layoutTurkish.setVisibility(View.VISIBLE);
            binding.layoutFrench.setVisibility(View.VISIBLE);
            binding.layoutJapanese.setVisibility(View.VISIBLE);
            binding.layoutKorean.setVisibility(View.VISIBLE);
            binding.layoutPortuguese.setVisibility(View.VISIBLE);
        }
        String currentLanguage = LanguageUtils.getSavedLanguage();
        // Codes with no case, like "en", fall to index 1. Example: a stored "de" gives savedIndex
        // 3, and selectLanguage(3) then marks German as both saved and selected.
        switch (currentLanguage) {
            case "zh":
                savedIndex = 0;
                break;
            case "ar":
                savedIndex = 2;
                break;
            case "de":
                savedIndex = 3;
                break;
            case "es":
                savedIndex = 4;
                break;
            case "pl":
                savedIndex = 5;
                break;
            case "ru":
                savedIndex = 6;
                break;
            case "tr":
                savedIndex = 7;
                break;
            case "fr":
                savedIndex = 8;
                break;
            case "ja":
                savedIndex = 9;
                break;
            case "ko":
                savedIndex = 10;
                break;
            case "pt":
                savedIndex = 11;
                break;
            case "en":
            default:
                savedIndex = 1;
                break;
        }

        selectLanguage(savedIndex);
    }

    /**
     * Only the English and Chinese rows record tracking events; the other rows only change the
     * selection.
     */
    public final void setupClickListeners() {
        binding.layoutEnglish.setOnClickListener(v -> {
            selectLanguage(1);
            EventTracker.getInstance().trackClick("05110209", v);
        });

        binding.layoutChinese.setOnClickListener((v) -> {
            selectLanguage(0);
            EventTracker.getInstance().trackClick("05110208", v);
        });

        binding.layoutArabic.setOnClickListener(v -> selectLanguage(2));
        binding.layoutGerman.setOnClickListener(v -> selectLanguage(3));
        binding.layoutSpanish.setOnClickListener(v -> selectLanguage(4));
        binding.layoutPolish.setOnClickListener(v -> selectLanguage(5));
        binding.layoutRussian.setOnClickListener(v -> selectLanguage(6));
        binding.layoutTurkish.setOnClickListener(v -> selectLanguage(7));
        binding.layoutFrench.setOnClickListener(v -> selectLanguage(8));
        binding.layoutJapanese.setOnClickListener(v -> selectLanguage(9));
        binding.layoutKorean.setOnClickListener(v -> selectLanguage(10));
        binding.layoutPortuguese.setOnClickListener(v -> selectLanguage(11));

        // This listener stays attached even when selectLanguage has blanked the action text. The
        // code it saves always comes from selectedIndex, not savedIndex.
        binding.titleBar.getRightTextView().setOnClickListener((v) -> {
            LanguageUtils.saveLanguage(getSelectedLanguageCode());
            restartApp();
        });
    }

    /**
     * Inverse of the switch in initLanguageSelection. Any index outside 0 to 11, including the
     * initial -1, yields "en".
     */
    public final String getSelectedLanguageCode() {
        switch (this.selectedIndex) {
            case 0:
                return "zh";
            case 1:
                return "en";
            case 2:
                return "ar";
            case 3:
                return "de";
            case 4:
                return "es";
            case 5:
                return "pl";
            case 6:
                return "ru";
            case 7:
                return "tr";
            case 8:
                return "fr";
            case 9:
                return "ja";
            case 10:
                return "ko";
            case 11:
                return "pt";
            default:
                return "en";
        }
    }

    /**
     * Sets every row from scratch on each call, so exactly one check mark shows and one label is
     * blue (#0D94FF) while the rest are grey (#333333). An index outside 0 to 11 would clear them
     * all.
     */
    public final void selectLanguage(int index) {
        selectedIndex = index;

        // 重置所有选择状态
        binding.checkChinese.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        binding.checkEnglish.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        binding.checkArabic.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        binding.checkGerman.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        binding.checkSpanish.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
        binding.checkPolish.setVisibility(index == 5 ? View.VISIBLE : View.GONE);
        binding.checkRussian.setVisibility(index == 6 ? View.VISIBLE : View.GONE);
        binding.checkTurkish.setVisibility(index == 7 ? View.VISIBLE : View.GONE);
        binding.checkFrench.setVisibility(index == 8 ? View.VISIBLE : View.GONE);
        binding.checkJapanese.setVisibility(index == 9 ? View.VISIBLE : View.GONE);
        binding.checkKorean.setVisibility(index == 10 ? View.VISIBLE : View.GONE);
        binding.checkPortuguese.setVisibility(index == 11 ? View.VISIBLE : View.GONE);

        // 设置文本颜色
        binding.textChinese.setTextColor(Color.parseColor(index == 0 ? "#0D94FF" : "#333333"));
        binding.textEnglish.setTextColor(Color.parseColor(index == 1 ? "#0D94FF" : "#333333"));
        binding.textArabic.setTextColor(Color.parseColor(index == 2 ? "#0D94FF" : "#333333"));
        binding.textGerman.setTextColor(Color.parseColor(index == 3 ? "#0D94FF" : "#333333"));
        binding.textSpanish.setTextColor(Color.parseColor(index == 4 ? "#0D94FF" : "#333333"));
        binding.textPolish.setTextColor(Color.parseColor(index == 5 ? "#0D94FF" : "#333333"));
        binding.textRussian.setTextColor(Color.parseColor(index == 6 ? "#0D94FF" : "#333333"));
        binding.textTurkish.setTextColor(Color.parseColor(index == 7 ? "#0D94FF" : "#333333"));
        binding.textFrench.setTextColor(Color.parseColor(index == 8 ? "#0D94FF" : "#333333"));
        binding.textJapanese.setTextColor(Color.parseColor(index == 9 ? "#0D94FF" : "#333333"));
        binding.textKorean.setTextColor(Color.parseColor(index == 10 ? "#0D94FF" : "#333333"));
        binding.textPortuguese.setTextColor(Color.parseColor(index == 11 ? "#0D94FF" : "#333333"));

        // Example: with German saved (savedIndex 3), tapping French sets index 8 and shows the
        // Save text; tapping German again empties it.
        binding.titleBar.getRightTextView().setText(savedIndex == index ? "" : getString(MeStringRes.me_save));
    }

    /**
     * Called only from the save action, after the new language code has been stored.
     */
    public final void restartApp() {
        BridgeHolder.getNavigator().relaunch(this);
    }
}
