package erp.areas;

import erp.Area;
import erp.Db;
import erp.Routes;

/** 仓库: stock in/out, code search, 补打身份码, 移库, 销库, 采购实检, 补打编码 (filled by its flow's helper). */
public final class Warehouse implements Area {

    @Override
    public void register(Routes r, Db db) {
    }
}
