/*
 * Binds LanguageActivity to its layout. The constructor looks up the title text view and the
 * fifteen check images and assigns them to the activity's fields. It then looks up the fifteen
 * language rows and the reset button, keeps each one in a field, and gives each a debouncing click
 * listener that forwards to the activity's onClick. unbind reverses all of this: it nulls the
 * activity's fields, removes every listener and drops the kept views, and it may run only once per
 * binding. The ids here must match the @BindView and @OnClick annotations in LanguageActivity,
 * because a missing id fails in the constructor rather than at click time.
 */
package com.valvovik.android.page.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind clears it, and a null value afterwards marks
   * the binding as released.
   */
  public LanguageActivity target;

  /**
   * Click-target views are kept only so that unbind can remove their listeners.
   */
  public View langEnView;

  public View langIdView;

  public View langFrView;

  public View langDeView;

  public View langEsView;

  public View langZhView;

  public View langItView;

  public View langRuView;

  public View langNlView;

  public View langPtView;

  public View langPlView;

  public View langJaView;

  public View langKoView;

  public View langTrView;

  public View langArView;

  public View resetLanguageView;

  /**
   * Uses the window's decor view as the lookup root, so any id inside the activity's content
   * layout can be found.
   */
  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn; the per-id fields keep the individual references.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted field name goes into that message.
    target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_center_title, "field 'tvTopBarCenterTitle'", TextView.class);
    target.ivLangAr = Utils.findRequiredViewAsType(source, R.id.iv_lang_ar, "field 'ivLangAr'", ImageView.class);
    target.ivLangDe = Utils.findRequiredViewAsType(source, R.id.iv_lang_de, "field 'ivLangDe'", ImageView.class);
    target.ivLangEn = Utils.findRequiredViewAsType(source, R.id.iv_lang_en, "field 'ivLangEn'", ImageView.class);
    target.ivLangEs = Utils.findRequiredViewAsType(source, R.id.iv_lang_es, "field 'ivLangEs'", ImageView.class);
    target.ivLangFr = Utils.findRequiredViewAsType(source, R.id.iv_lang_fr, "field 'ivLangFr'", ImageView.class);
    target.ivLangId = Utils.findRequiredViewAsType(source, R.id.iv_lang_id, "field 'ivLangId'", ImageView.class);
    target.ivLangIt = Utils.findRequiredViewAsType(source, R.id.iv_lang_it, "field 'ivLangIt'", ImageView.class);
    target.ivLangJa = Utils.findRequiredViewAsType(source, R.id.iv_lang_ja, "field 'ivLangJa'", ImageView.class);
    target.ivLangNl = Utils.findRequiredViewAsType(source, R.id.iv_lang_nl, "field 'ivLangNl'", ImageView.class);
    target.ivLangPl = Utils.findRequiredViewAsType(source, R.id.iv_lang_pl, "field 'ivLangPl'", ImageView.class);
    target.ivLangPt = Utils.findRequiredViewAsType(source, R.id.iv_lang_pt, "field 'ivLangPt'", ImageView.class);
    target.ivLangRu = Utils.findRequiredViewAsType(source, R.id.iv_lang_ru, "field 'ivLangRu'", ImageView.class);
    target.ivLangTr = Utils.findRequiredViewAsType(source, R.id.iv_lang_tr, "field 'ivLangTr'", ImageView.class);
    target.ivLangKo = Utils.findRequiredViewAsType(source, R.id.iv_lang_ko, "field 'ivLangKo'", ImageView.class);
    target.ivLangZh = Utils.findRequiredViewAsType(source, R.id.iv_lang_zh, "field 'ivLangZh'", ImageView.class);
    // findRequiredView checks only that the view is present; the description names the method to
    // report when the id is missing.
    view = Utils.findRequiredView(source, R.id.lang_en, "method 'onClick'");
    langEnView = view;
    // DebouncingOnClickListener ignores clicks until a re-enable posted to the main thread has
    // run, and this state is shared by all such listeners. A fast double tap therefore reaches
    // onClick once. Each row forwards the clicked view itself, so onClick can dispatch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_id, "method 'onClick'");
    langIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_fr, "method 'onClick'");
    langFrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_de, "method 'onClick'");
    langDeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_es, "method 'onClick'");
    langEsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_zh, "method 'onClick'");
    langZhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_it, "method 'onClick'");
    langItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_ru, "method 'onClick'");
    langRuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_nl, "method 'onClick'");
    langNlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_pt, "method 'onClick'");
    langPtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_pl, "method 'onClick'");
    langPlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_ja, "method 'onClick'");
    langJaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_ko, "method 'onClick'");
    langKoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_tr, "method 'onClick'");
    langTrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_ar, "method 'onClick'");
    langArView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reset button shares the same onClick as the language rows; onClick routes its id to
    // resetLanguage.
    view = Utils.findRequiredView(source, R.id.btn_reset_language, "method 'onClick'");
    resetLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // A second call finds target null and throws, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown below, so the guard above catches any later call.
    this.target = null;

    // Dropping the activity's view references lets the views be collected even if the activity
    // object is still reachable.
    target.tvTopBarCenterTitle = null;
    target.ivLangAr = null;
    target.ivLangDe = null;
    target.ivLangEn = null;
    target.ivLangEs = null;
    target.ivLangFr = null;
    target.ivLangId = null;
    target.ivLangIt = null;
    target.ivLangJa = null;
    target.ivLangNl = null;
    target.ivLangPl = null;
    target.ivLangPt = null;
    target.ivLangRu = null;
    target.ivLangTr = null;
    target.ivLangKo = null;
    target.ivLangZh = null;

    // Each anonymous listener captures target, so removing it breaks the path from the view back
    // to the activity before the view field is dropped.
    langEnView.setOnClickListener(null);
    langEnView = null;
    langIdView.setOnClickListener(null);
    langIdView = null;
    langFrView.setOnClickListener(null);
    langFrView = null;
    langDeView.setOnClickListener(null);
    langDeView = null;
    langEsView.setOnClickListener(null);
    langEsView = null;
    langZhView.setOnClickListener(null);
    langZhView = null;
    langItView.setOnClickListener(null);
    langItView = null;
    langRuView.setOnClickListener(null);
    langRuView = null;
    langNlView.setOnClickListener(null);
    langNlView = null;
    langPtView.setOnClickListener(null);
    langPtView = null;
    langPlView.setOnClickListener(null);
    langPlView = null;
    langJaView.setOnClickListener(null);
    langJaView = null;
    langKoView.setOnClickListener(null);
    langKoView = null;
    langTrView.setOnClickListener(null);
    langTrView = null;
    langArView.setOnClickListener(null);
    langArView = null;
    resetLanguageView.setOnClickListener(null);
    resetLanguageView = null;
  }
}
