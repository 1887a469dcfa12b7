package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** SOAP 1.1 envelopes: reads the operation and its parameters, writes a response or a Fault. */
final class Soap {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private Soap() {
    }

    /** The Body's first element is the operation; its child elements are the parameters, in order. */
    static SoapCall read(byte[] body, Store store) {
        Element operation;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setExpandEntityReferences(false);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            Element soapBody = firstChild(doc.getDocumentElement(), "Body");
            operation = soapBody == null ? null : firstChild(soapBody, null);
        } catch (Exception e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "not a SOAP envelope: " + e.getMessage());
        }
        if (operation == null) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "SOAP Body holds no operation");
        }
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element param = (Element) n;
                names.add(param.getLocalName());
                boolean nil = "true".equals(param.getAttributeNS(XSI, "nil"));
                values.add(nil ? null : param.getTextContent());
            }
        }
        return new SoapCall(operation.getLocalName(), operation.getNamespaceURI(), names, values, store);
    }

    static String response(SoapCall call, String result) {
        String ns = call.namespace == null ? "" : call.namespace;
        return envelope("<n0:" + call.operation + "Response xmlns:n0=\"" + escape(ns) + "\">"
                + (result == null ? "<return xsi:nil=\"true\"/>" : "<return>" + escape(result) + "</return>")
                + "</n0:" + call.operation + "Response>");
    }

    static String fault(String code, String message) {
        return envelope("<soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault>");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV + "\" xmlns:xsi=\"" + XSI + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
