package erp.areas;

import erp.Area;
import erp.Db;
import erp.Routes;

/** 退货: 退货收货, 退货入库 (filled by its flow's helper). */
public final class Returns implements Area {

    @Override
    public void register(Routes r, Db db) {
    }
}
