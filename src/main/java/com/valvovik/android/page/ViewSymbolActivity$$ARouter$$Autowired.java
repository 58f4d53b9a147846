/*
 * Fills ViewSymbolActivity's name, type and sortType fields from the Intent extras with the same
 * keys. It implements the ISyringe inject hook used by ARouter's Autowired mechanism.
 */
package com.valvovik.android.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ViewSymbolActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is handed a ViewSymbolActivity. Any other target throws
    // ClassCastException.
    ViewSymbolActivity substitute = (ViewSymbolActivity)target;
    // getStringExtra returns null when the "name" extra is missing, which replaces the field's ""
    // default with null.
    substitute.name = substitute.getIntent().getStringExtra("name");
    // Passing the current field value as the default keeps the initializer value (0) when the
    // extra is absent. The same applies to sortType below.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.sortType = substitute.getIntent().getIntExtra("sortType", substitute.sortType);
  }
}
