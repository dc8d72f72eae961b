/*
 * Holds typed references to the views of the me_acitivty_language layout, so callers need no
 * lookups by id: a title bar and, for each of twelve languages, a LinearLayout, a TextView and a
 * plain View. A caller either calls inflate, which inflates the layout and hands the result to
 * bind, or calls bind on a view it already has. bind looks up all 37 ids below the root in a fixed
 * order and passes them to the private constructor, so an instance exists only once every view was
 * found. The first id that finds nothing ends the lookups with a NullPointerException that names
 * it.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so a
 * binding never points at a different view later.
 */
public final class MeAcitivtyLanguageBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the view it is given to LinearLayout, so the layout's top
     * element must be one, or bind throws ClassCastException after all 37 lookups have succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, not a subclass, so only View methods such as setVisibility work without
     * a cast; the same holds for the other eleven check fields.
     */
    @NonNull
    public final View checkArabic;

    @NonNull
    public final View checkChinese;

    @NonNull
    public final View checkEnglish;

    @NonNull
    public final View checkFrench;

    @NonNull
    public final View checkGerman;

    @NonNull
    public final View checkJapanese;

    @NonNull
    public final View checkKorean;

    @NonNull
    public final View checkPolish;

    @NonNull
    public final View checkPortuguese;

    @NonNull
    public final View checkRussian;

    @NonNull
    public final View checkSpanish;

    @NonNull
    public final View checkTurkish;

    /**
     * The twelve layout fields follow the same language order as the check and text fields, Arabic
     * first and Turkish last.
     */
    @NonNull
    public final LinearLayout layoutArabic;

    @NonNull
    public final LinearLayout layoutChinese;

    @NonNull
    public final LinearLayout layoutEnglish;

    @NonNull
    public final LinearLayout layoutFrench;

    @NonNull
    public final LinearLayout layoutGerman;

    @NonNull
    public final LinearLayout layoutJapanese;

    @NonNull
    public final LinearLayout layoutKorean;

    @NonNull
    public final LinearLayout layoutPolish;

    @NonNull
    public final LinearLayout layoutPortuguese;

    @NonNull
    public final LinearLayout layoutRussian;

    @NonNull
    public final LinearLayout layoutSpanish;

    @NonNull
    public final LinearLayout layoutTurkish;

    /**
     * bind assigns each text field from findViewById, so a view with this id that is not a
     * TextView makes bind throw ClassCastException.
     */
    @NonNull
    public final TextView textArabic;

    @NonNull
    public final TextView textChinese;

    @NonNull
    public final TextView textEnglish;

    @NonNull
    public final TextView textFrench;

    @NonNull
    public final TextView textGerman;

    @NonNull
    public final TextView textJapanese;

    @NonNull
    public final TextView textKorean;

    @NonNull
    public final TextView textPolish;

    @NonNull
    public final TextView textPortuguese;

    @NonNull
    public final TextView textRussian;

    @NonNull
    public final TextView textSpanish;

    @NonNull
    public final TextView textTurkish;

    /**
     * The only view in this class that is not one of the twelve per-language sets; it is also
     * looked up last.
     */
    @NonNull
    public final KltTitleBar titleBar;

    /**
     * Arguments come in the order bind finds them: twelve checks, twelve layouts, twelve texts,
     * then the title bar. Many neighbouring arguments share a type, so a swapped pair would still
     * compile; keep this list and the call in bind in the same order.
     */
    private MeAcitivtyLanguageBinding(@NonNull LinearLayout rootView, @NonNull View checkArabic, @NonNull View checkChinese, @NonNull View checkEnglish, @NonNull View checkFrench, @NonNull View checkGerman, @NonNull View checkJapanese, @NonNull View checkKorean, @NonNull View checkPolish, @NonNull View checkPortuguese, @NonNull View checkRussian, @NonNull View checkSpanish, @NonNull View checkTurkish, @NonNull LinearLayout layoutArabic, @NonNull LinearLayout layoutChinese, @NonNull LinearLayout layoutEnglish, @NonNull LinearLayout layoutFrench, @NonNull LinearLayout layoutGerman, @NonNull LinearLayout layoutJapanese, @NonNull LinearLayout layoutKorean, @NonNull LinearLayout layoutPolish, @NonNull LinearLayout layoutPortuguese, @NonNull LinearLayout layoutRussian, @NonNull LinearLayout layoutSpanish, @NonNull LinearLayout layoutTurkish, @NonNull TextView textArabic, @NonNull TextView textChinese, @NonNull TextView textEnglish, @NonNull TextView textFrench, @NonNull TextView textGerman, @NonNull TextView textJapanese, @NonNull TextView textKorean, @NonNull TextView textPolish, @NonNull TextView textPortuguese, @NonNull TextView textRussian, @NonNull TextView textSpanish, @NonNull TextView textTurkish, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.checkArabic = checkArabic;
        this.checkChinese = checkChinese;
        this.checkEnglish = checkEnglish;
        this.checkFrench = checkFrench;
        this.checkGerman = checkGerman;
        this.checkJapanese = checkJapanese;
        this.checkKorean = checkKorean;
        this.checkPolish = checkPolish;
        this.checkPortuguese = checkPortuguese;
        this.checkRussian = checkRussian;
        this.checkSpanish = checkSpanish;
        this.checkTurkish = checkTurkish;
        this.layoutArabic = layoutArabic;
        this.layoutChinese = layoutChinese;
        this.layoutEnglish = layoutEnglish;
        this.layoutFrench = layoutFrench;
        this.layoutGerman = layoutGerman;
        this.layoutJapanese = layoutJapanese;
        this.layoutKorean = layoutKorean;
        this.layoutPolish = layoutPolish;
        this.layoutPortuguese = layoutPortuguese;
        this.layoutRussian = layoutRussian;
        this.layoutSpanish = layoutSpanish;
        this.layoutTurkish = layoutTurkish;
        this.textArabic = textArabic;
        this.textChinese = textChinese;
        this.textEnglish = textEnglish;
        this.textFrench = textFrench;
        this.textGerman = textGerman;
        this.textJapanese = textJapanese;
        this.textKorean = textKorean;
        this.textPolish = textPolish;
        this.textPortuguese = textPortuguese;
        this.textRussian = textRussian;
        this.textSpanish = textSpanish;
        this.textTurkish = textTurkish;
        this.titleBar = titleBar;
    }

    /**
     * Returns the same view that was passed to bind, already cast to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout parameters are not built for any container and
     * the view is left unattached.
     */
    @NonNull
    public static MeAcitivtyLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; with a null parent, parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static MeAcitivtyLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with the parent but attachToRoot false, so the parent still supplies layout
        // parameters while inflate returns the layout root itself rather than the parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.me_acitivty_language, parent, false);
        // Attaching here, after inflating, keeps bind working on the layout root even when the
        // caller wants the view added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds these ids; findViewById searches the whole subtree, not
     * only direct children, and the first match it meets is used.
     */
    @NonNull
    public static MeAcitivtyLanguageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the id being tried, so after a break it names the view that was missing;
        // the break skips the return and lands on the throw.
        missingId: {
            id = R.id.check_arabic;
            // Example: if check_french is absent, the four lookups before it succeed, id is left
            // at R.id.check_french, and no later view is looked up.
            View checkArabic = rootView.findViewById(id);
            if (checkArabic == null) {
                break missingId;
            }

            id = R.id.check_chinese;
            View checkChinese = rootView.findViewById(id);
            if (checkChinese == null) {
                break missingId;
            }

            id = R.id.check_english;
            View checkEnglish = rootView.findViewById(id);
            if (checkEnglish == null) {
                break missingId;
            }

            id = R.id.check_french;
            View checkFrench = rootView.findViewById(id);
            if (checkFrench == null) {
                break missingId;
            }

            id = R.id.check_german;
            View checkGerman = rootView.findViewById(id);
            if (checkGerman == null) {
                break missingId;
            }

            id = R.id.check_japanese;
            View checkJapanese = rootView.findViewById(id);
            if (checkJapanese == null) {
                break missingId;
            }

            id = R.id.check_korean;
            View checkKorean = rootView.findViewById(id);
            if (checkKorean == null) {
                break missingId;
            }

            id = R.id.check_polish;
            View checkPolish = rootView.findViewById(id);
            if (checkPolish == null) {
                break missingId;
            }

            id = R.id.check_portuguese;
            View checkPortuguese = rootView.findViewById(id);
            if (checkPortuguese == null) {
                break missingId;
            }

            id = R.id.check_russian;
            View checkRussian = rootView.findViewById(id);
            if (checkRussian == null) {
                break missingId;
            }

            id = R.id.check_spanish;
            View checkSpanish = rootView.findViewById(id);
            if (checkSpanish == null) {
                break missingId;
            }

            id = R.id.check_turkish;
            View checkTurkish = rootView.findViewById(id);
            if (checkTurkish == null) {
                break missingId;
            }

            // Row layouts are looked up only after all twelve check views; a missing check view is
            // reported even if a row is missing too.
            id = R.id.layout_arabic;
            LinearLayout layoutArabic = rootView.findViewById(id);
            if (layoutArabic == null) {
                break missingId;
            }

            id = R.id.layout_chinese;
            LinearLayout layoutChinese = rootView.findViewById(id);
            if (layoutChinese == null) {
                break missingId;
            }

            id = R.id.layout_english;
            LinearLayout layoutEnglish = rootView.findViewById(id);
            if (layoutEnglish == null) {
                break missingId;
            }

            id = R.id.layout_french;
            LinearLayout layoutFrench = rootView.findViewById(id);
            if (layoutFrench == null) {
                break missingId;
            }

            id = R.id.layout_german;
            LinearLayout layoutGerman = rootView.findViewById(id);
            if (layoutGerman == null) {
                break missingId;
            }

            id = R.id.layout_japanese;
            LinearLayout layoutJapanese = rootView.findViewById(id);
            if (layoutJapanese == null) {
                break missingId;
            }

            id = R.id.layout_korean;
            LinearLayout layoutKorean = rootView.findViewById(id);
            if (layoutKorean == null) {
                break missingId;
            }

            id = R.id.layout_polish;
            LinearLayout layoutPolish = rootView.findViewById(id);
            if (layoutPolish == null) {
                break missingId;
            }

            id = R.id.layout_portuguese;
            LinearLayout layoutPortuguese = rootView.findViewById(id);
            if (layoutPortuguese == null) {
                break missingId;
            }

            id = R.id.layout_russian;
            LinearLayout layoutRussian = rootView.findViewById(id);
            if (layoutRussian == null) {
                break missingId;
            }

            id = R.id.layout_spanish;
            LinearLayout layoutSpanish = rootView.findViewById(id);
            if (layoutSpanish == null) {
                break missingId;
            }

            id = R.id.layout_turkish;
            LinearLayout layoutTurkish = rootView.findViewById(id);
            if (layoutTurkish == null) {
                break missingId;
            }

            // Text views come third, after the rows, in the same language order.
            id = R.id.text_arabic;
            TextView textArabic = rootView.findViewById(id);
            if (textArabic == null) {
                break missingId;
            }

            id = R.id.text_chinese;
            TextView textChinese = rootView.findViewById(id);
            if (textChinese == null) {
                break missingId;
            }

            id = R.id.text_english;
            TextView textEnglish = rootView.findViewById(id);
            if (textEnglish == null) {
                break missingId;
            }

            id = R.id.text_french;
            TextView textFrench = rootView.findViewById(id);
            if (textFrench == null) {
                break missingId;
            }

            id = R.id.text_german;
            TextView textGerman = rootView.findViewById(id);
            if (textGerman == null) {
                break missingId;
            }

            id = R.id.text_japanese;
            TextView textJapanese = rootView.findViewById(id);
            if (textJapanese == null) {
                break missingId;
            }

            id = R.id.text_korean;
            TextView textKorean = rootView.findViewById(id);
            if (textKorean == null) {
                break missingId;
            }

            id = R.id.text_polish;
            TextView textPolish = rootView.findViewById(id);
            if (textPolish == null) {
                break missingId;
            }

            id = R.id.text_portuguese;
            TextView textPortuguese = rootView.findViewById(id);
            if (textPortuguese == null) {
                break missingId;
            }

            id = R.id.text_russian;
            TextView textRussian = rootView.findViewById(id);
            if (textRussian == null) {
                break missingId;
            }

            id = R.id.text_spanish;
            TextView textSpanish = rootView.findViewById(id);
            if (textSpanish == null) {
                break missingId;
            }

            id = R.id.text_turkish;
            TextView textTurkish = rootView.findViewById(id);
            if (textTurkish == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all 37 views were found.
            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast of the root happens only here, after every lookup has passed.
            return new MeAcitivtyLanguageBinding((LinearLayout) rootView, checkArabic, checkChinese, checkEnglish, checkFrench, checkGerman, checkJapanese, checkKorean, checkPolish, checkPortuguese, checkRussian, checkSpanish, checkTurkish, layoutArabic, layoutChinese, layoutEnglish, layoutFrench, layoutGerman, layoutJapanese, layoutKorean, layoutPolish, layoutPortuguese, layoutRussian, layoutSpanish, layoutTurkish, textArabic, textChinese, textEnglish, textFrench, textGerman, textJapanese, textKorean, textPolish, textPortuguese, textRussian, textSpanish, textTurkish, titleBar);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message;
        // for an id that the resources do not know it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with text_german missing, the message reads "Missing required view with ID: "
        // followed by the full resource name of text_german.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
