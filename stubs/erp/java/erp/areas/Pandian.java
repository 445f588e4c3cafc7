package erp.areas;

import erp.Area;
import erp.Db;
import erp.Routes;

/** 盘点: 商品盘点, 面料盘点 (filled by its flow's helper). */
public final class Pandian implements Area {

    @Override
    public void register(Routes r, Db db) {
    }
}
