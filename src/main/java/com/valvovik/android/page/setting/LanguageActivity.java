/*
 * Screen for choosing the app language. On start it reads the stored language code and shows the
 * check image for it. Tapping one of fifteen language rows maps the row id to a language code,
 * plus a country for Indonesian, and passes it to setLanguage. setLanguage marks the flag, sets
 * the default Locale and the application resources' configuration, saves code and country to
 * SettingsPrefs, then calls App.scheduleSplash. The reset button goes through the same path with
 * "zh". showLangFlag and SettingActivity.getLangName key on the same codes, so a new code has to
 * be added to both.
 */
package com.valvovik.android.page.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovik.android.App;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;

import app.di3.ViewModelFactory;

import app.common.SettingsPrefs;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Route path that SettingActivity uses to open this screen through ARouter.
 */
@Route(path = "/setting/language")
public class LanguageActivity extends BaseActivity {
    @Inject
    public ViewModelFactory factory;

    @BindView(R.id.tv_topBar_center_title)
    TextView tvTopBarCenterTitle;
    /**
     * Check images, one per language code; showLangFlag makes the image for the current code
     * visible.
     */
    @BindView(R.id.iv_lang_ar)
    ImageView ivLangAr;
    @BindView(R.id.iv_lang_de)
    ImageView ivLangDe;
    @BindView(R.id.iv_lang_en)
    ImageView ivLangEn;
    @BindView(R.id.iv_lang_es)
    ImageView ivLangEs;
    @BindView(R.id.iv_lang_fr)
    ImageView ivLangFr;
    @BindView(R.id.iv_lang_id)
    ImageView ivLangId;
    @BindView(R.id.iv_lang_it)
    ImageView ivLangIt;
    @BindView(R.id.iv_lang_ja)
    ImageView ivLangJa;
    @BindView(R.id.iv_lang_nl)
    ImageView ivLangNl;
    @BindView(R.id.iv_lang_pl)
    ImageView ivLangPl;
    @BindView(R.id.iv_lang_pt)
    ImageView ivLangPt;
    @BindView(R.id.iv_lang_ru)
    ImageView ivLangRu;
    @BindView(R.id.iv_lang_tr)
    ImageView ivLangTr;
    @BindView(R.id.iv_lang_ko)
    ImageView ivLangKo;
    @BindView(R.id.iv_lang_zh)
    ImageView ivLangZh;

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The layout is set before super.initViews and ButterKnife.bind, so the ids looked up by
        // LanguageActivity_ViewBinding already exist in the window.
        setContentView(R.layout.activity_language);
        super.initViews(savedInstanceState);
        ButterKnife.bind(this);


        setTopBarTitleRes(R.string.language);

         // Runs after binding because showLangFlag dereferences the bound image fields.
         showCurrentLangFlag();
    }

    /**
     * Makes the image for lang visible and touches no other view. An unknown code matches no case
     * and does nothing; a null code throws NullPointerException, since a switch on a String calls
     * its hashCode.
     */
    public final void showLangFlag(String lang) {
        switch (lang) {
            case "zh":
                ivLangZh.setVisibility(View.VISIBLE);
                break;
            case "en":
                ivLangEn.setVisibility(View.VISIBLE);
                break;
            // Indonesian is keyed as "in", the code that onClick stores for the lang_id row.
            case "in":
                ivLangId.setVisibility(View.VISIBLE);
                break;
            case "fr":
                ivLangFr.setVisibility(View.VISIBLE);
                break;
            case "de":
                ivLangDe.setVisibility(View.VISIBLE);
                break;
            case "es":
                ivLangEs.setVisibility(View.VISIBLE);
                break;
            case "it":
                ivLangIt.setVisibility(View.VISIBLE);
                break;
            case "ru":
                ivLangRu.setVisibility(View.VISIBLE);
                break;
            case "nl":
                ivLangNl.setVisibility(View.VISIBLE);
                break;
            case "pt":
                ivLangPt.setVisibility(View.VISIBLE);
                break;
            case "pl":
                ivLangPl.setVisibility(View.VISIBLE);
                break;
            case "ja":
                ivLangJa.setVisibility(View.VISIBLE);
                break;
            case "ko":
                ivLangKo.setVisibility(View.VISIBLE);
                break;
            case "tr":
                ivLangTr.setVisibility(View.VISIBLE);
                break;
            case "ar":
                ivLangAr.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Applies and persists a language. Example: the lang_id row calls this with ("in", "ID"),
     * which gives Locale("in", "ID"); every other row passes an empty country, which gives a
     * language-only Locale.
     */
    public void setLanguage(Context context, String lang, String country) {
        showLangFlag(lang);
        Locale locale = new Locale(lang, country);
        // The default Locale affects later locale-sensitive formatting in this process; the
        // resource configuration below controls which string resources load.
        Locale.setDefault(locale);
        //配置
        Configuration conf = new Configuration();
        //设置语言类型
        conf.locale = locale;
        //更新
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // onClick passes the application context, so the new locale is applied to the
        // application's Resources.
        context.getResources().updateConfiguration(conf, metrics);
        // Persisted so that showCurrentLangFlag and SettingActivity.showLanguage read the new code
        // on their next call.
        SettingsPrefs.setLanguage(lang);
        SettingsPrefs.setLangCountry(country);
        // Called last, after the code and country are stored.
        App.scheduleSplash(this);
    }



    @Override
    @OnClick({R.id.lang_en, R.id.lang_id, R.id.lang_fr, R.id.lang_de,
            R.id.lang_es, R.id.lang_zh, R.id.lang_it, R.id.lang_ru,
            R.id.lang_nl, R.id.lang_pt, R.id.lang_pl, R.id.lang_ja,
            R.id.lang_ko, R.id.lang_tr, R.id.lang_ar, R.id.btn_reset_language})
    public void onClick(View view) {
        // The base class handler runs before the id dispatch below.
        super.onClick(view);

        // Each language row maps to a code with an empty country, except lang_id, which maps to
        // "in" with country "ID".
        switch (view.getId()) {
            case R.id.lang_zh:
                setLanguage(getApplicationContext(), "zh", "");
                break;
            case R.id.lang_en:
                setLanguage(getApplicationContext(), "en", "");
                break;
            case R.id.lang_id:
                setLanguage(getApplicationContext(), "in", "ID");
                break;
            case R.id.lang_fr:
                setLanguage(getApplicationContext(), "fr", "");
                break;
            case R.id.lang_de:
                setLanguage(getApplicationContext(), "de", "");
                break;
            case R.id.lang_es:
                setLanguage(getApplicationContext(), "es", "");
                break;
            case R.id.lang_it:
                setLanguage(getApplicationContext(), "it", "");
                break;
            case R.id.lang_ru:
                setLanguage(getApplicationContext(), "ru", "");
                break;
            case R.id.lang_nl:
                setLanguage(getApplicationContext(), "nl", "");
                break;
            case R.id.lang_pt:
                setLanguage(getApplicationContext(), "pt", "");
                break;
            case R.id.lang_pl:
                setLanguage(getApplicationContext(), "pl", "");
                break;
            case R.id.lang_ja:
                setLanguage(getApplicationContext(), "ja", "");
                break;
            case R.id.lang_ko:
                setLanguage(getApplicationContext(), "ko", "");
                break;
            case R.id.lang_tr:
                setLanguage(getApplicationContext(), "tr", "");
                break;
            case R.id.lang_ar:
                setLanguage(getApplicationContext(), "ar", "");
                break;
            case R.id.btn_reset_language:
                // The reset button uses the same setLanguage path as the language rows.
                resetLanguage();
                break;
        }
    }



    /**
     * Reads the saved code so the check image matches the stored setting when the screen opens.
     */
    public final void showCurrentLangFlag() {
        String lang = SettingsPrefs.getLanguage();
        showLangFlag(lang);
    }

    /**
     * Applies "zh" with no country, so a reset is also persisted and followed by
     * App.scheduleSplash.
     */
    public final void resetLanguage() {
        setLanguage(getApplicationContext(), "zh", "");
    }
}
