// Stand-in for ksoap2's SoapSerializationEnvelope: the envelope the app sends, and its answer.
package org.ksoap2.serialization;

import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services expect the parameters in the operation's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    protected boolean paramsInNamespace() {
        return dotNet;
    }

    /** The answer's first property (all of them when there are several); throws the answer's Fault. */
    public Object getResponse() throws SoapFault {
        if (bodyIn == null) {
            return null;
        }
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject response = (SoapObject) bodyIn;
        if (response.getPropertyCount() == 0) {
            return null;
        }
        if (response.getPropertyCount() == 1) {
            return response.getProperty(0);
        }
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            all.add(response.getProperty(i));
        }
        return all;
    }
}
