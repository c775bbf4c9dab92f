/*
 * Written bytes only accumulate in memory. close() seals the whole buffer with AES-GCM under a
 * fresh IV and writes one length-prefixed record, either appended to the file or replacing its
 * contents. A reader must parse records in the order: 4-byte IV length, IV, 4-byte sealed length,
 * sealed bytes.
 */
package com.velvetec.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/** Buffers what is written and, on close, appends it to the file as one AES-GCM record: IV length, IV, data length, data. */
public final class EncryptedFileOutputStream extends OutputStream {
    private final File file;
    private final SecretKey key;
    private final boolean append;
    /**
     * Holds the entire payload until close, so its size is bounded only by memory.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public EncryptedFileOutputStream(File file, SecretKey key, boolean append) {
        this.file = file;
        this.key = key;
        this.append = append;
    }

    @Override
    public void write(int b) {
        buffer.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        buffer.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        // When append is false, the file is truncated and keeps only this record; when true, the
        // record follows earlier ones.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file, append))) {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A new IV per record, because GCM requires that an IV never repeats under one key.
            byte[] iv = LogCrypter.generateRandomBytes();
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            // doFinal appends the 128-bit tag, so the sealed length is the plaintext length plus
            // 16, for example 100 bytes becoming 116.
            byte[] sealed = cipher.doFinal(buffer.toByteArray());
            // DataOutputStream writes big-endian 4-byte ints, so a record is 8 + IV length +
            // sealed length bytes.
            out.writeInt(iv.length);
            out.write(iv);
            out.writeInt(sealed.length);
            out.write(sealed);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Cipher setup errors are wrapped to fit close's IOException signature, while I/O
            // errors are rethrown unchanged above.
            throw new IOException(e);
        }
    }
}
