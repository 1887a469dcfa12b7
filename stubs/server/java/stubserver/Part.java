package stubserver;

/**
 * One part of the stand-in server: registers its JSON function codes, SOAP operations and upload
 * paths. Its seed data is stubs/server/data/&lt;name&gt;.json, name = the class name without "Part",
 * lower-case (FoundationPart -&gt; foundation.json).
 */
public interface Part {
    void register(StubServer server);

    /** A JSON function: the request's params in, the payload (svcCont.data) or a Reply out. */
    interface JsonFunction {
        Object call(Call call);
    }

    /** A SOAP operation: the envelope's parameters in, the text of the return element out. */
    interface SoapOperation {
        String call(SoapCall call);
    }

    /** An upload path: the posted form (files and fields) in, the response body out. */
    interface UploadHandler {
        String call(Multipart form, Call call);
    }

    /** A path that takes a plain form (application/x-www-form-urlencoded): its fields in, the answer's bytes out. */
    interface FormHandler {
        byte[] call(Call call);
    }
}
