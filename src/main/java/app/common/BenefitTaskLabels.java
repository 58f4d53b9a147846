/*
 * Builds the display sentence for a benefit task by choosing a string resource from the task type
 * and filling in the task's deposit amount, its deal amount, or both.
 */
package app.common;

import android.content.Context;

import com.valvovik.android.R;
import com.valvovik.android.data.model.benefit.BenefitTask;

import java.math.BigDecimal;

public class BenefitTaskLabels {

    public static String getBenefitTaskText(BenefitTask task, Context context) {
        switch (task.getType()) {
            case 1:
                return context.getString(R.string.benefit_task_option_1);
            case 2:
                // Amounts go through BigDecimal.toPlainString so they print without exponent
                // notation; any type other than 1 to 4 gives an empty string.
                return context.getString(R.string.benefit_task_option_2, BigDecimal.valueOf(task.getDeposit()).toPlainString());
            case 3:
                return context.getString(R.string.benefit_task_option_3, BigDecimal.valueOf(task.getDeal()).toPlainString());
            case 4:
                return context.getString(R.string.benefit_task_option_4, BigDecimal.valueOf(task.getDeposit()).toPlainString(), BigDecimal.valueOf(task.getDeal()).toPlainString());
            default:
                return "";
        }
    }

}
