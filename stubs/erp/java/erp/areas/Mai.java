package erp.areas;

import erp.Area;
import erp.Db;
import erp.Routes;

/** 唛头: 打唛, 回收唛头, 包裹数量, 打包 (filled by its flow's helper). */
public final class Mai implements Area {

    @Override
    public void register(Routes r, Db db) {
    }
}
