package erp;

/**
 * Thrown by a route handler for the envelope's failure:
 * {"success":false,"code":code,"message":message}.
 */
public class ErpError extends RuntimeException {
    public final String code;

    public ErpError(String code, String message) {
        super(message);
        this.code = code;
    }
}
