// Stand-in for ksoap2's SoapEnvelope: writes a SOAP 1.1 envelope around bodyOut and reads the
// answer's Body (a response element or a Fault) into bodyIn with an XmlPullParser.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Whether the operation's parameters are written in the operation's namespace (.NET style). */
    protected boolean paramsInNamespace() {
        return false;
    }

    /**
     * Returns the request as text, unlike ksoap2's write(XmlSerializer), and writes no Header
     * element.
     */
    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsi=\"").append(XSI)
                .append("\"><soap:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject so = (SoapObject) bodyOut;
            if (paramsInNamespace()) {
                sb.append('<').append(so.getName()).append(" xmlns=\"").append(escape(so.getNamespace())).append("\">");
                writeProperties(sb, so);
                sb.append("</").append(so.getName()).append('>');
            } else {
                sb.append("<n0:").append(so.getName()).append(" xmlns:n0=\"").append(escape(so.getNamespace())).append("\">");
                writeProperties(sb, so);
                sb.append("</n0:").append(so.getName()).append('>');
            }
        }
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    private void writeProperties(StringBuilder sb, SoapObject so) {
        for (int i = 0; i < so.getPropertyCount(); i++) {
            PropertyInfo info = so.getPropertyInfo(i);
            Object value = info.getValue();
            String name = info.getName();
            if (value == null) {
                sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
            } else if (value instanceof SoapObject) {
                SoapObject child = (SoapObject) value;
                sb.append('<').append(name).append('>');
                writeProperties(sb, child);
                sb.append("</").append(name).append('>');
            } else {
                // No xsi:type attribute is written, whereas ksoap2 adds one to each property
                // unless implicitTypes is set.
                sb.append('<').append(name).append('>').append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Reads the answer's envelope; the first element of the Body becomes bodyIn. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        bodyIn = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(p.getName())) {
                while (p.nextTag() == XmlPullParser.START_TAG) {
                    // Fault is matched by local name only, while ksoap2 also checks the envelope
                    // namespace.
                    if (bodyIn == null && "Fault".equals(p.getName())) {
                        bodyIn = readFault(p);
                    } else if (bodyIn == null) {
                        String ns = p.getNamespace(), name = p.getName();
                        Object response = readElement(p);
                        // A text-only or nil first element becomes an empty SoapObject, so
                        // getResponse returns null, whereas ksoap2 keeps it as bodyIn.
                        bodyIn = response instanceof SoapObject ? response : new SoapObject(ns, name);
                    } else {
                        skip(p);
                    }
                }
            } else {
                skip(p);
            }
        }
    }

    private SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        String code = null, string = null, actor = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            String name = p.getName();
            if ("faultcode".equals(name)) {
                code = p.nextText();
            } else if ("faultstring".equals(name)) {
                string = p.nextText();
            } else if ("faultactor".equals(name)) {
                actor = p.nextText();
            } else {
                skip(p);
            }
        }
        return new SoapFault(code, string, actor);
    }

    /** An element with child elements becomes a SoapObject, one with text only a SoapPrimitive. */
    private Object readElement(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        StringBuilder text = new StringBuilder();
        SoapObject object = null;
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF) {
                text.append(p.getText());
            } else if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, name);
                }
                String childName = p.getName();
                object.addProperty(childName, readElement(p));
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
        if (object != null) {
            return object;
        }
        // Type attributes are ignored, so each leaf stays a string SoapPrimitive, while ksoap2
        // turns typed int, long and boolean into Java numbers and Booleans.
        return nil ? null : new SoapPrimitive(ns, name, text.toString());
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
    }
}
