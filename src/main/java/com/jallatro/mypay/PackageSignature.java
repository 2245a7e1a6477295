/*
 * Computes a string fingerprint of the app's first signing certificate. signatureHash reads the
 * package signatures through PackageManager and passes the first one's bytes to computeHash.
 * computeHash parses them as X.509 and joins the signature algorithm name, a modulus excerpt, the
 * serial number, the subject DN and the caller's extra text. It upper-cases the result and encodes
 * it with ClientIdUtil.encode. Any failure along the way yields null instead of a hash.
 */
package com.jallatro.mypay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.jallatro.mypay.util.ClientIdUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class PackageSignature {
	/**
	 * All exceptions are caught and printed here, so a missing package or empty signature array
	 * returns null rather than throwing.
	 */
	public static String signatureHash(final String ext, final Context ctx) {
		String signatureHash = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			String packName = ctx.getPackageName();

	        PackageInfo packinfo = pm.getPackageInfo(packName, PackageManager.GET_SIGNATURES);
	        Signature[] signatures = packinfo.signatures;
	        // Only the first signature is used, so additional signers never change the result.
	        byte[] cert = signatures[0].toByteArray();
			signatureHash = computeHash(cert, ext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signatureHash;
	}

	private static String computeHash(byte[] signature, String ext) {
        String signhash = null;

        try {
        	CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate)certFactory.generateCertificate(new ByteArrayInputStream(signature));

			// The key's toString text is provider-dependent; the modulus excerpt below is taken
			// only when that text contains "modulus:".
			String pubKey = cert.getPublicKey().toString();
	        String signNumber = cert.getSerialNumber().toString().trim();
	        String signAlgName = cert.getSigAlgName().trim();
	        String issueDN = cert.getSubjectDN().toString().trim();

	        // only the first 257 characters after "modulus:" are used, without spaces
	        String modulus;
	        if(pubKey.contains("modulus:")) {
	        	// The segment after the first colon is used, ending at the next colon in the text
	        	// if there is one.
	        	String[] strarray = pubKey.split(":");
	        	modulus = strarray[1].substring(0,257).replace(" ", "");
	        } else {
	        	modulus = pubKey;
	        }

	        // hash over algorithm, modulus, serial number, subject and the extra text
	        String tmp = signAlgName + modulus + signNumber + issueDN + ext;
	        // Upper-casing makes the encoded value independent of the letter case of hex digits
	        // and DN text.
	        tmp = tmp.toUpperCase();
	        signhash = ClientIdUtil.encode(tmp);
		} catch (CertificateException e) {
			e.printStackTrace();
		}

        return signhash;
    }
}
