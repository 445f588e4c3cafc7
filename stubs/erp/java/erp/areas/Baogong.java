package erp.areas;

import erp.Area;
import erp.Db;
import erp.Routes;

/** 报工 (work reports) and 出库需求 (stock-out requirements) (filled by its flow's helper). */
public final class Baogong implements Area {

    @Override
    public void register(Routes r, Db db) {
    }
}
