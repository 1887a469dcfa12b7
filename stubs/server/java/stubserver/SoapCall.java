package stubserver;

import java.util.List;

/** One SOAP call: the operation, its parameters in envelope order (in0, in1... or arg0...), the store. */
public final class SoapCall {
    public final String operation;
    public final String namespace;
    public final List<String> names;
    public final List<String> values;
    public final Store store;

    SoapCall(String operation, String namespace, List<String> names, List<String> values, Store store) {
        this.operation = operation;
        this.namespace = namespace;
        this.names = names;
        this.values = values;
        this.store = store;
    }

    /** The i-th parameter (null when absent or nil). */
    public String arg(int i) {
        return i < values.size() ? values.get(i) : null;
    }

    /** The i-th parameter, which must be present and not empty; else a Fault. */
    public String need(int i) {
        String v = arg(i);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, operation + ": 缺少参数 in" + i);
        }
        return v.trim();
    }

    /** The i-th parameter as a whole number; absent gives the default, not a number gives a Fault. */
    public int integer(int i, int otherwise) {
        String v = arg(i);
        if (v == null || v.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, operation + ": 参数错误 in" + i + "=" + v);
        }
    }
}
