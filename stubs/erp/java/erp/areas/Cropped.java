package erp.areas;

import erp.Area;
import erp.Db;
import erp.Routes;

/** 裁剪出库: cut orders, cut stock-out, split cut (filled by its flow's helper). */
public final class Cropped implements Area {

    @Override
    public void register(Routes r, Db db) {
    }
}
