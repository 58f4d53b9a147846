/*
 * Fills OrderDetailActivity.positionHistory from the intent for ARouter. It asks ARouter for a
 * SerializationService and uses it to parse the "PositionHistory" string extra into a
 * PositionHistory object. Without that service, it only logs an error and leaves the field as it
 * was.
 */
package com.evvalin.android.ui.history;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import model.PositionHistory;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser receives
      // PositionHistory as its target type.
      substitute.positionHistory = serializationService.parseObject(substitute.getIntent().getStringExtra("PositionHistory"), new com.alibaba.android.arouter.facade.model.TypeWrapper<PositionHistory>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'positionHistory' in class 'OrderDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
