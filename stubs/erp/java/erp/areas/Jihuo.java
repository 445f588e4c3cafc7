package erp.areas;

import erp.Area;
import erp.Db;
import erp.Routes;

/** 集货: 集货入库, 集货移库, 集货进度, 生产跟踪 (filled by its flow's helper). */
public final class Jihuo implements Area {

    @Override
    public void register(Routes r, Db db) {
    }
}
