package erp.areas;

import erp.Area;
import erp.Db;
import erp.Routes;

/** 采购: 采购到货, 采购送货, 线下发货 (filled by its flow's helper). */
public final class Purchase implements Area {

    @Override
    public void register(Routes r, Db db) {
    }
}
