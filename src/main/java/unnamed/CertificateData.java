/*
 * Binder stub for a certificate that answers two transaction codes: code 1 replies with the
 * subclass's certificate bytes in a ValueWrapper, and code 2 replies with a hash computed once
 * from the constructor's bytes. hashCode returns the same hash, and equals uses it as a first
 * check before comparing full byte arrays.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateData extends BinderStub implements IInterface {
    public final int hash;

    public CertificateData(byte[] bytes) {
        super("com.google.android.gms.common.internal.ICertData", 1);
        // Only 25-byte input is accepted; any other length goes to Logger2.fail and then throws.
        if (bytes.length != 25) {
            Logger2.fail();
            throw null;
        }
        // hashCode and code 2 reflect these constructor bytes, while code 1 and equals read
        // getCertificateBytes.
        this.hash = Arrays.hashCode(bytes);
    }

    public static byte[] getLatin1Bytes(String value) {
        try {
            return value.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            PlatformDispatcher.throwAssertion(e);
            return null;
        }
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Codes other than 1 and 2 return false, leaving the transaction unhandled here.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            reply.writeNoException();
            reply.writeInt(this.hash);
            return true;
        }
        byte[] bytes = this.getCertificateBytes();
        ValueWrapper wrapper = new ValueWrapper(bytes);
        reply.writeNoException();
        ParcelWriter.writeWrapper(reply, wrapper);
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null && other instanceof CertificateData) {
            try {
                // Keeps the RemoteException handler below reachable for the compiler.
                if (false) {
                    throw (RemoteException) null;
                }
                CertificateData that = (CertificateData) other;
                // Matching hashes are only a quick filter; the byte arrays decide equality.
                if (that.hash == this.hash) {
                    byte[] bytes = that.getCertificateBytes();
                    byte[] otherBytes = (byte[]) ValueWrapper.unwrap(new ValueWrapper(bytes));
                    return Arrays.equals(this.getCertificateBytes(), otherBytes);
                }
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
