package stubserver;

/**
 * A refused call: answered as svcCont {resultCode: code, errorInfo: message} on the JSON side and as
 * a SOAP Fault (faultstring = message) on the SOAP side.
 */
public class ApiError extends RuntimeException {
    /** A parameter that is missing or wrong. */
    public static final String WRONG_PARAMETER = "9998";
    /** A function code or operation the server does not know. */
    public static final String UNKNOWN = "9999";

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
