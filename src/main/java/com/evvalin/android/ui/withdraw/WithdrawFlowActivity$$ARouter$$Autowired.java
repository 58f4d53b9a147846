/*
 * Fills WithdrawFlowActivity.mentionMoney from the launching intent. The "MentionMoney" string
 * extra is parsed into a WithdrawRecord by whatever SerializationService ARouter can supply. When
 * no such service is registered, the field is left untouched and an error is logged.
 */
package com.evvalin.android.ui.withdraw;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import model.WithdrawRecord;

public class WithdrawFlowActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WithdrawFlowActivity substitute = (WithdrawFlowActivity)target;
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass carries the generic type WithdrawRecord to
            // parseObject at runtime.
            substitute.mentionMoney = serializationService.parseObject(substitute.getIntent().getStringExtra("MentionMoney"),
                    new TypeWrapper<WithdrawRecord>(){}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'mentionMoney' in class 'WithdrawFlowActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }

}
