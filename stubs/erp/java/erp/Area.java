package erp;

/**
 * One area of the ERP stand-in: registers the paths of one group of screens on the server's
 * routes. Every area is listed in ErpServer.AREAS and made once per server start.
 */
public interface Area {
    void register(Routes r, Db db);
}
