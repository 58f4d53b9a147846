package app.chart3;

import com.valvovik.android.data.model.KLineEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KLineAdapter extends n8.a_2 {

    public List<KLineEntity> entities = new ArrayList<>();

    /**
     * A position out of range returns null instead of throwing, because the get failure is caught
     * here.
     */
    @Override
    public Date b(int position){
        try {
            return new Date(entities.get(position).kDate);
        }catch (Exception e){
            e.printStackTrace();
            return  null;
        }
    }

    /**
     * Null is ignored and does not call a().
     */
    public void addEntity(KLineEntity data) {
        if (data != null) {
            entities.add(data);
            a();
        }
    }

    /**
     * A pos past the end changes nothing, but a() still runs.
     */
    public void setEntity(int pos,KLineEntity data){
        if(entities.size()>pos) {
            entities.set(pos,data);
        }
        a();
    }

    public void setEntities(List<KLineEntity> data) {
        entities.clear();
        entities.addAll(data);
        a();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

}
