/*
 * Converts Serializable objects to text and back using Java object serialization. Each byte is
 * written as two letters from 'a' to 'p', one per 4-bit half, high half first. A null object
 * serializes to "", and a null or empty string deserializes to null.
 */
package br.com.fentanix.ionsupervisor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HexSerializer {

    public static byte[] hexToBytes(String source) {
        // Expects an even-length string made only of the letters a to p, two characters per byte.
        byte[] bytes = new byte[source.length()/2];
        int i = 0;
        int j = 0;
        while (i < source.length()) {
            // Example: "dm" gives ('d'-'a')<<4 = 48, plus 'm'-'a' = 12, which is 60 (0x3C). High
            // halves of 8 or more overflow into a negative byte, restoring the original signed
            // value.
            bytes[j] = (byte) ( ((source.charAt(i) - (int) 'a') << 4) );
            bytes[j] += (source.charAt(i+1) - (int) 'a');
            i += 2;
            j++;
        }
        return bytes;
    }

    public static Object deserialize(String source) throws Exception {
        if (source == null || source.length() == 0) return null;
        try {
            byte[] data = hexToBytes(source);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception ex) {
            throw ex;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, so the mask keeps only the high four bits;
            // 0x3C becomes 'd' then 'm'.
            buff.append ( (char) ( ( (bytes[i]>>4) & 0xF) + (int) 'a') );
            buff.append ( (char) ( (bytes[i] & 0xF) + (int) 'a') );
        }
        return buff.toString();
    }

    public static String serialize(Serializable o) throws Exception {
        if (o == null) return "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(o);
            // Closing flushes the object stream so the byte array holds the complete serialized
            // form.
            oos.close();
            return bytesToHex(baos.toByteArray());
        } catch (Exception ex) {
            throw ex;
        }
    }

}
